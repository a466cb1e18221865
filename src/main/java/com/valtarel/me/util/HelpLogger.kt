/*
 * Callbacks that showHelpDialog fires from its confirm and cancel buttons.
 */
package com.valtarel.me.util

interface HelpLogger {
    fun logHelpOK()
    fun logHelpCancel()
}
