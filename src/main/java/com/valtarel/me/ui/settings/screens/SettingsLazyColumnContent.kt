/*
 * Builds the settings screen as a function applied to a LazyListScope. Each call to invoke adds
 * nine list items in a fixed order: account, notifications, step count, biometrics, security,
 * about, footer, a developer-mode block and a logout button. The view model, context, launchers
 * and State holders are captured at construction and handed to the section builders, which read
 * them while their items compose. The developer-mode checks run inside that item's composition, so
 * its rows appear or vanish without changing the number of items.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SectionDivider
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.DeveloperModeEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix

/**
 * Implements the function type, so an instance can be passed directly where lazy-list content is
 * expected. The State values are read when each item composes, not when the instance is built.
 */
class SettingsLazyColumnContent(
    private val model: SettingsViewModel,
    private val context: Context,
    private val healthConnectLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val notificationsEnabled: State<Boolean>,
    private val stepsTrackingEnabled: State<Boolean>,
    private val healthConnectEnabled: State<Boolean>,
    private val healthConnectFlagEnabled: Boolean,
    private val stepCountDialogVisible: MutableState<Boolean>,
    private val biometricLauncher: ActivityResultLauncher<Intent>,
    private val programDateState: State<String>,
) : (LazyListScope) -> Unit {
    /**
     * Each section is its own item so the lazy list can compose them separately; the order of
     * these calls is the on-screen order.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            with(SettingsAccountSection(model, context, healthConnectLauncher)) { Content() }
        }

        lazyColumn.item {
            // The section builder returns a function, which is then invoked with the current item
            // scope.
            NotificationSettingsItems(notificationsEnabled, model, context)(this)
        }

        lazyColumn.item {
            StepCountSettingsItems(
                stepsTrackingEnabled,
                model,
                context,
                healthConnectEnabled,
                healthConnectFlagEnabled,
                stepCountDialogVisible,
            )(this)
        }

        lazyColumn.item {
            BiometricSettingsItems(model, context, biometricLauncher)(this)
        }

        lazyColumn.item {
            SecuritySettingsItems(model, context)(this)
        }

        lazyColumn.item {
            with(SettingsAboutSection(context, model)) { Content() }
        }

        lazyColumn.item {
            with(SettingsFooterSection(context, model)) { Content() }
        }

        lazyColumn.item {
            // This item is always added; when the check fails it composes nothing and leaves an
            // empty entry.
            if (model.shouldShowDeveloperMode()) {
                SectionDivider()

                SettingsSectionHeader(R.string.developer_mode)

                // The row shows the current program date as its description. The switch arguments
                // are a fixed false and a no-op because the action is the click, which opens a
                // date picker and saves the chosen value.
                if (model.canAccessChangeProgramDaysInSettings()) {
                    val item = DeveloperModeEnum.CHANGE_PROGRAM_DAY
                    SettingsRow(
                        iconRes = item.icon,
                        title = stringResource(item.title),
                        description = programDateState.value,
                        checked = false,
                        onCheckedChange = {},
                        highlightDescription = item.isDescriptionALink,
                        showSwitch = item.hasToggle,
                        onClick = { launchDatePickerDialogAndSavePreference(context, model) },
                    )
                }


                // Feature flags, debugging tools and access code all share this one access check,
                // separate from the program-day check above.
                if (model.canAccessFeatureFlagsOrDebuggingToolsInSettings()) {
                    // Each of these rows starts an activity only when its enum entry returns a
                    // non-null intent for the context; otherwise the click does nothing.
                    DeveloperModeEnum.FEATURE_FLAGS.run {
                        SettingsRow(
                            iconRes = icon,
                            title = stringResource(title),
                            description = null,
                            checked = false,
                            onCheckedChange = {},
                            showSwitch = hasToggle,
                            onClick = {
                                getIntent(context)?.let { intent ->
                                    context.startActivity(intent)
                                }
                            },
                        )
                    }

                    DeveloperModeEnum.DEBUGGING_TOOLS.run {
                        SettingsRow(
                            iconRes = icon,
                            title = stringResource(title),
                            description = null,
                            checked = false,
                            onCheckedChange = {},
                            showSwitch = hasToggle,
                            onClick = {
                                getIntent(context)?.let { intent ->
                                    context.startActivity(intent)
                                }
                            }
                        )
                    }

                    DeveloperModeEnum.ACCESS_CODE.run {
                        // The access code from the model is shown as the description; the other
                        // two rows have none.
                        SettingsRow(
                            iconRes = icon,
                            title = stringResource(title),
                            description = model.getAccessCode(),
                            checked = false,
                            onCheckedChange = {},
                            showSwitch = hasToggle,
                            onClick = {
                                getIntent(context)?.let { intent ->
                                    context.startActivity(intent)
                                }
                            },
                        )
                    }
                }
            }
        }

        lazyColumn.item {
            // Logout is the last item and is shown whether or not developer mode is visible.
            WFButton(
                buttonPrefix = WFButtonPrefix.SECONDARY,
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.pref_title_logout),
                onClick = { logoutUser(context) }
            )
        }
    }
}
