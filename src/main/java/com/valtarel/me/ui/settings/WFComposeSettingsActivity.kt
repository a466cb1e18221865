/*
 * Hosts the Compose settings screen and hands it three things: a back action, the Koin-provided
 * view model, and a launcher for child activities whose results are checked here. A child that
 * returns result code 2 opens the biometric devices admin list, while cancelled or other results
 * do nothing. Back presses, pause and resume are forwarded to the view model.
 */
package com.valtarel.me.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDevicesAdminListActivity
import com.valtarel.me.ui.settings.screens.WFSettingsScreen
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WFComposeSettingsActivity : FragmentActivity() {
    /**
     * Internal so that SettingsNavigateBackAction can reach it from outside the class.
     */
    internal val viewModel: SettingsViewModel by viewModel()

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                if (result.resultCode == 2) {
                    startActivity(BiometricDevicesAdminListActivity.getStartingIntent(this))
                }
            }
        }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.navigateBackToMainActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            WFSettingsScreen(SettingsNavigateBackAction(this), viewModel, resultLauncher)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.logOnPauseEvent()
    }

    override fun onResume() {
        super.onResume()
        viewModel.logOnResumeEvent()
    }
}
