/*
 * Saves the new switch value through the view model only for the task completion sound entry. A
 * toggle on any other notification entry is dropped without effect.
 */
package com.valtarel.me.ui.settings.screens

import com.valtarel.me.ui.settings.enum_.NotificationsEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

internal class NotificationToggleCallback(
    private val notification: NotificationsEnum,
    private val model: SettingsViewModel
): (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (notification == NotificationsEnum.TASK_COMPLETION_SOUND) {
            model.saveTaskCompletionSoundPreference(enabled)
        }
    }
}
