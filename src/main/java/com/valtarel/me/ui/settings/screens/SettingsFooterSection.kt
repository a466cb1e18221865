/*
 * Renders the terms and agreements group of the settings list: a header and one row per
 * TermsAndAgreementsEnum value, with no divider after it. Clicking the privacy policy or license
 * row starts that entry's own activity. Any other entry asks for an intent and starts it only when
 * one is returned. In both cases the view model then logs the clicked entry.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.TermsAndAgreementsEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

internal class SettingsFooterSection(
    private val context: Context,
    private val model: SettingsViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsSectionHeader(R.string.terms_and_agreements)

        TermsAndAgreementsEnum.values().forEach { item ->
            SettingsRow(
                iconRes = item.icon,
                title = stringResource(item.title),
                description = null,
                onCheckedChange = TermsRowNoOpCallback,
                onClick = {

                    when (item) {
                        TermsAndAgreementsEnum.PRIVACY_POLICY,
                        TermsAndAgreementsEnum.END_USER_LICENSE_AGREEMENT -> {
                            item.startActivity(context)
                        }
                        else -> {
                            // Logging follows this branch, so a tap is still logged when getIntent
                            // returns null and nothing opens.
                            val intent = item.getIntent(context)

                            if (intent != null) {
                                context.startActivity(intent)
                            }
                        }
                    }

                    model.logTermsAndAgreementsEvent(item)
                }
            )
        }
    }
}
