/*
 * Hosts the open-source Compose screen, giving it a settings view model and an action that
 * finishes this activity.
 */
package com.valtarel.me.ui.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.valtarel.me.ui.settings.screens.WFOpenSourceScreen
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WFComposeOpenSourceActivity : ComponentActivity() {
    /**
     * Resolved lazily through Koin and tied to this activity's lifecycle.
     */
    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            WFOpenSourceScreen(OpenSourceFinishAction(this), viewModel)
        }
    }
}
