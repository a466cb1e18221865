/*
 * Hosts the Compose feature flag screen, sharing the same SettingsViewModel type as the debugging
 * tools activity and closing itself through a callback.
 */
package com.valtarel.me.ui.settings

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.valtarel.me.ui.settings.screens.WFFeatureFlagScreen
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class WFComposeFeatureFlagSettingsActivity: ComponentActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The delegate is resolved lazily, when setContent first passes it to the screen.
        val viewModel by viewModel<SettingsViewModel>()

        setContent {
            WFFeatureFlagScreen(
                viewModel,
                { finish() }
            )
        }

    }
}
