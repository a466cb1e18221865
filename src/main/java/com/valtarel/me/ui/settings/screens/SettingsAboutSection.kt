/*
 * Renders the support and feedback group of the settings list: a header, one row per
 * SupportAndFeedbackEnum value in declaration order, then a divider. A click is dispatched on the
 * row's entry. The help center opens in a web view built from string resources, and feedback is
 * handed to the view model with the context held by the class. Entries without a branch of their
 * own do nothing when clicked.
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
import com.valtarel.me.ui.settings.enum_.SupportAndFeedbackEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

internal class SettingsAboutSection(
    private val context: Context,
    private val model: SettingsViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsSectionHeader(R.string.support_and_feedback)

        // These rows have no description, and their switch callback ignores changes. A title is
        // highlighted when its entry marks it as a link.
        SupportAndFeedbackEnum.values().forEach { item ->
            SettingsRow(
                iconRes = item.icon,
                title = stringResource(item.title),
                description = null,
                onCheckedChange = SupportRowNoOpCallback,
                highlightTitle = item.isTitleALink,
                onClick = {
                    when (item) {
                        SupportAndFeedbackEnum.HELP_CENTER -> {
                            launchHelpCenterWebView(
                                context = context,
                                webUrl = R.string.help_center_url,
                                title = R.string.help
                            )

                        }
                        SupportAndFeedbackEnum.SUBMIT_FEEDBACK -> {
                            model.launchSubmitFeedback(context = context)
                        }
                        else -> {

                        }
                    }
                }
            )
        }

        SectionDivider()
    }
}
