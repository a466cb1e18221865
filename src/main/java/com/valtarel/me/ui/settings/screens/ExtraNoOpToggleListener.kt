/*
 * A toggle callback that accepts a switch value and ignores it.
 */
package com.valtarel.me.ui.settings.screens

object ExtraNoOpToggleListener : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        //no-op
    }
}
