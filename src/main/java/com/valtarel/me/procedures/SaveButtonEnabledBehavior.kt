package com.valtarel.me.procedures

/**
 * Single callback with no arguments, so implementers read the current state themselves.
 */
interface SaveButtonEnabledBehavior {

    /**
     * Updates the enabled state of the save button.
     */
    fun updateEnabledState()
}
