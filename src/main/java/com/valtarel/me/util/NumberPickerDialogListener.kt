package com.valtarel.me.util

/**
 * Called only when OK is pressed. Cancel does not call it.
 */
interface NumberPickerDialogListener {
    /**
     * @param indexPicked - index to the value selection from the picker
     */
    fun onNumberPicked(indexPicked: Int)
}
