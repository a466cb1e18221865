/*
 * Gives terms rows a checked-change handler that discards every value it receives.
 */
package com.valtarel.me.ui.settings.screens

internal object TermsRowNoOpCallback: (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }
}
