/*
 * Adds the notification section to a settings list: a header, one row per NotificationsEnum
 * constant in declaration order, and a closing divider. Each row takes its icon, title, optional
 * description and switch visibility from its constant. Each row also gets its own toggle and click
 * callbacks, built from that setting plus the view model or the context.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SectionDivider
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.NotificationsEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

class NotificationSettingsItems(
    private val soundEnabled: State<Boolean>,
    private val viewModel: SettingsViewModel,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            SettingsSectionHeader(R.string.notification_settings)

            // Only the task completion sound row reflects stored state, read from soundEnabled,
            // and every other row shows its switch unchecked.
            NotificationsEnum.values().forEach { notificationSetting ->
                SettingsRow(
                    iconRes = notificationSetting.icon,
                    title = stringResource(notificationSetting.title),
                    description = notificationSetting.description?.let { stringResource(it) },
                    checked = if (notificationSetting == NotificationsEnum.TASK_COMPLETION_SOUND) readSoundEnabledState(soundEnabled) else false,
                    onCheckedChange = NotificationToggleCallback(notificationSetting, viewModel),
                    showSwitch = notificationSetting.hasToggle,
                    onClick = NotificationIntentCallback(notificationSetting, context)
                )
            }

            SectionDivider()
        }
    }
}
