/*
 * Reports whether this is a release build; it always returns true.
 */
package com.valtarel.me.ui.settings.util

object BuildConfigWrapper {
    fun isReleaseBuild(): Boolean {
        return true
    }
}
