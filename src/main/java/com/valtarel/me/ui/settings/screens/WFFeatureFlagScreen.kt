/*
 * Shows a scrollable list of feature flags from the settings view model, with one switch row per
 * flag under a settings header. The screen collects the view model's flag state, so it recomposes
 * whenever that state emits. Toggling a switch sends a copied flag with the new enabled value back
 * through updateFirebaseOrFeatureFlagToggle. The preview gets its view model from Koin.
 */
package com.valtarel.me.ui.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsScreenHeader
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun WFFeatureFlagScreen(viewModel: SettingsViewModel, onBackClick: () -> Unit = {}) {

    // collectAsState with no initial value needs a StateFlow, and it reads the flow's current
    // value on the first frame.
    val featureFlags by viewModel.firebaseFeatureFlags.collectAsState()

    SettingsScreenHeader(R.string.feature_flags, onBackClick) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.padding(10.dp))
            // An empty flag list leaves only the spacer under the header; the switch passes a copy
            // of the flag, so the collected object is not changed.
            featureFlags.forEach { flag ->
                SettingsRow(
                    null,
                    title = flag.featureFlag.name,
                    null,
                    checked = flag.enabled,
                    onCheckedChange = {
                        viewModel.updateFirebaseOrFeatureFlagToggle(flag.copy(enabled = it))
                    },
                    showSwitch = true
                )
            }

        }
    }

}

@Composable
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
private fun WFFeatureFlagScreenPreview() {
    // koinViewModel resolves the view model through Koin, so the preview needs a started Koin
    // context to render.
    val viewModel: SettingsViewModel = koinViewModel()
    WFFeatureFlagScreen(viewModel = viewModel)
}
