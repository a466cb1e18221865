/*
 * Invoking it has the settings view model navigate back from the given activity.
 */
package com.valtarel.me.ui.settings

class SettingsNavigateBackAction(
    private val activity: WFComposeSettingsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.navigateBackToMainActivity(activity)
    }
}
