/*
 * Describes the notification settings rows: icon, title, an optional description resource and a
 * toggle flag. APP_NOTIFICATIONS returns an Intent for NotificationSettingsActivity.
 * TASK_COMPLETION_SOUND returns null from getIntent and has a description and a toggle instead.
 */
package com.valtarel.me.ui.settings.enum_

import android.content.Context
import android.content.Intent
import com.valtarel.me.R
import com.valtarel.me.settings.NotificationSettingsActivity

enum class NotificationsEnum(
    val icon: Int,
    val title: Int,
    val description: Int? = null,
    val hasToggle: Boolean = false,
) {
    APP_NOTIFICATIONS(
        R.drawable.ic_settings_app_notification,
        R.string.app_notifications,
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, NotificationSettingsActivity::class.java)
        }
    },
    /**
     * The third positional argument fills description.
     */
    TASK_COMPLETION_SOUND(
        R.drawable.ic_settings_task_completion,
        R.string.task_completion_title,
        R.string.task_completion_body,
        hasToggle = true
    ),
    ;

    open fun getIntent(context: Context): Intent? {
        return null
    }
}
