/*
 * Adds the security section to a settings list: a header, one row per SecuritySettingsEnum
 * constant in declaration order, and a closing divider. The view model's consent check is read
 * once per composition and decides whether the data usage row appears. Rows never show a checked
 * switch and ignore toggles. A click asks the row's constant for an intent and starts it with the
 * stored context.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SectionDivider
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.SecuritySettingsEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

class SecuritySettingsItems(
    private val viewModel: SettingsViewModel,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            SettingsSectionHeader(R.string.security_settings_title)

            val specificConsentNeeded = viewModel.getSpecificConsentNeeded()

            SecuritySettingsEnum.values().forEach { securitySetting ->
                if (securitySetting != SecuritySettingsEnum.DATA_USAGE || specificConsentNeeded) {

                    SettingsRow(
                        iconRes = securitySetting.icon,
                        title = stringResource(securitySetting.title),
                        description = securitySetting.description?.let { stringResource(id = it) },
                        checked = false,
                        onCheckedChange = SecurityNoOpToggleListener,
                        showSwitch = securitySetting.hasToggle,
                        onClick = SecuritySettingClickAction(securitySetting, context)
                    )
                }
            }

            SectionDivider()
        }
    }

    object SecurityNoOpToggleListener : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            //no-op
        }
    }

    class SecuritySettingClickAction(
        private val securitySetting: SecuritySettingsEnum,
        private val context: Context
    ) : () -> Unit {
        override fun invoke() {
            val intent = securitySetting.getIntent(context)
            // A constant may return no intent, and then the click does nothing.
            if (intent != null) {
                context.startActivity(intent)
            }
        }
    }
}
