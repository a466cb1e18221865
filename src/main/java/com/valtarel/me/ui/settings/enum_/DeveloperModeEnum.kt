/*
 * Describes the developer-mode settings rows: icon and title resources, plus flags for showing a
 * toggle and for showing the description as a link. getIntent returns an activity Intent only for
 * FEATURE_FLAGS and DEBUGGING_TOOLS. CHANGE_PROGRAM_DAY and ACCESS_CODE get null, so callers must
 * handle a null result.
 */
package com.valtarel.me.ui.settings.enum_

import android.content.Context
import android.content.Intent
import com.valtarel.me.R
import com.valtarel.me.ui.settings.WFComposeDebuggingToolsActivity
import com.valtarel.me.ui.settings.WFComposeFeatureFlagSettingsActivity

enum class DeveloperModeEnum(
    val icon: Int,
    val title: Int,
    val hasToggle: Boolean = false,
    val isDescriptionALink: Boolean = false,
) {
    /**
     * hasToggle = false repeats the default. This is the only row that sets isDescriptionALink.
     */
    CHANGE_PROGRAM_DAY(
        R.drawable.ic_settings_program_days,
        R.string.settings_program_day,
        hasToggle = false,
        isDescriptionALink = true
    ),
    FEATURE_FLAGS(
        R.drawable.ic_settings_feature_flags,
        R.string.feature_flags
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(
                context,
                WFComposeFeatureFlagSettingsActivity::class.java
            )
        }
    },
    DEBUGGING_TOOLS(
        R.drawable.ic_settings_debugging_tools,
        R.string.settings_debugging_tools
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, WFComposeDebuggingToolsActivity::class.java)
        }
    },
    ACCESS_CODE(
        R.drawable.ic_settings_access_code,
        R.string.access_code
    ),
    ;

    /**
     * Returns null for any row that does not override it.
     */
    open fun getIntent(context: Context): Intent? {
        return null
    }
}
