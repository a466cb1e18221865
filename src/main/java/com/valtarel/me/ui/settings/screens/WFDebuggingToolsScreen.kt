/*
 * Renders a scrollable debugging settings page inside a header that offers back navigation. The
 * view model's local feature flag list is collected as Compose state, and each flag gets one
 * switch row. Toggling a row hands the view model a copy of that flag with the new enabled value,
 * and the rows redraw from whatever list the view model then emits. Below the flags, a red text
 * action calls onBack and then asks the view model to crash the app. A preview renders the screen
 * with a view model resolved through Koin.
 */
package com.valtarel.me.ui.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsScreenHeader
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import org.koin.androidx.compose.koinViewModel

@Composable
fun WFDebuggingToolsScreen(
    viewModel: SettingsViewModel,
    onBack: () -> Unit = {},
) {
    // Collecting the flow as state makes this composable recompose on every emission, so the rows
    // always draw the view model's current flag list.
    val featureFlags by viewModel.localFeatureFlags.collectAsState()
    SettingsScreenHeader(title = R.string.settings_debugging_tools, onBack = onBack) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Feature Flags ─────────────────────────────────────────────────
            SettingsSectionHeader(R.string.settings_debug_flags)
            // Each switch's checked value comes from the collected list, not from state held here,
            // so a toggle shows only once the view model emits the changed flag.
            featureFlags.forEach { flag ->
                SettingsRow(
                    title = flag.featureFlag.name,
                    checked = flag.enabled,
                    onCheckedChange = { viewModel.updateFirebaseOrFeatureFlagToggle(flag.copy(enabled = it)) },
                    showSwitch = true)
            }
            // ── App Actions ───────────────────────────────────────────────────
            SettingsSectionHeader(R.string.settings_test_actions)
            // ── TESTING: Crash Application ────────────────────────────────────
            WFText(
                modifier =
                    Modifier
                        .padding(
                            start = 32.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 50.dp,
                        ).clickable {
                            // Navigation is requested before crashApp runs, and both calls happen
                            // in this order on each click.
                            onBack()
                            viewModel.crashApp()
                        },
                text = stringResource(R.string.settings_crash_application),
                prefix = WFPrefix.CalloutRobotoRegular,
                textColor = colorResource(R.color.error_text),
            )
        }
    }
}

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true,
)
@Composable
private fun WFDebuggingToolsScreenPreview() {
    // The view model comes from koinViewModel, so this preview needs a Koin context that can
    // supply a SettingsViewModel.
    WFDebuggingToolsScreen(koinViewModel())
}
