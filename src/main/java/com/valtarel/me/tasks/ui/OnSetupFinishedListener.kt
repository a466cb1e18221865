/*
 * Declares a callback type whose one method takes no arguments and returns nothing.
 */
package com.valtarel.me.tasks.ui

interface OnSetupFinishedListener {
    fun onSetupFinished()
}
