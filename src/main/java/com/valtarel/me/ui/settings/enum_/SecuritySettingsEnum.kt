/*
 * Describes the security settings rows. Both rows override getIntent: SCREEN_LOCK opens
 * SecuritySettingsActivity and DATA_USAGE opens PrivacySettingsActivity, so neither current row
 * reaches the base null return.
 */
package com.valtarel.me.ui.settings.enum_

import android.content.Context
import android.content.Intent
import com.valtarel.me.R
import com.valtarel.me.settings.PrivacySettingsActivity
import com.valtarel.me.settings.SecuritySettingsActivity

/**
 * description has no default here, unlike in the other settings enums, so every entry must pass
 * it, even when the value is null.
 */
enum class SecuritySettingsEnum(
    val icon: Int,
    val title: Int,
    val description: Int?,
    val hasToggle: Boolean = false
) {
    SCREEN_LOCK(
        R.drawable.ic_settings_screen_lock,
        R.string.screen_lock,
        description = null
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, SecuritySettingsActivity::class.java)
        }
    },
    DATA_USAGE(
        R.drawable.ic_settings_data_usage,
        R.string.data_usage_preferences,
        description = null
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, PrivacySettingsActivity::class.java)
        }
    },
    ;

    open fun getIntent(context: Context): Intent? {
        return null
    }
}
