/*
 * Hosts the Compose debugging tools screen, giving it a Koin-supplied SettingsViewModel and a
 * callback that finishes this activity.
 */
package com.valtarel.me.ui.settings

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.valtarel.me.ui.settings.screens.WFDebuggingToolsScreen
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class WFComposeDebuggingToolsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Koin delegate is lazy, so the ViewModel is resolved when the screen first reads it.
        val viewModel by viewModel<SettingsViewModel>()

        setContent {
            WFDebuggingToolsScreen(
                viewModel,
                { finish() }
            )
        }
    }
}
