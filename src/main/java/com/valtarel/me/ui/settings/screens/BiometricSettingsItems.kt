/*
 * Builds the glucose meter part of a settings list. When the view model reports the user as
 * eligible for biometrics, it adds a divider, a section header and one row. That row's description
 * and click target depend on whether a connected biometric device exists. Clicks go through a
 * callable class that holds the intro flag, the context and an activity-result launcher, so the
 * branch a click takes is fixed when the row is composed.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDevicesAdminListActivity
import com.valtarel.me.ui.settings.composable.SectionDivider
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

class BiometricSettingsItems(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            if (viewModel.isUserEligibleForBiometrics) {
                // With no connected device the row works as an intro: its description reads "add a
                // device" and a click starts device setup instead of the device list.
                val shouldShowIntro = !viewModel.doesUserHaveConnectedBiometricDevices()
                val description = if (shouldShowIntro) {
                    stringResource(R.string.add_a_device)
                } else {
                    viewModel.getConnectedBiometricDeviceName()
                }

                SectionDivider()

                SettingsSectionHeader(R.string.blood_glucose_settings)

                SettingsRow(
                    iconRes = R.drawable.ic_glucometer,
                    title = stringResource(R.string.glucose_meter),
                    description = description,
                    checked = false,
                    onCheckedChange = BiometricNoOpToggleListener,
                    onClick = BiometricClickAction(
                        shouldShowIntro,
                        context,
                        launcher
                    )
                )
            }

            // This divider sits outside the eligibility check, so an ineligible user still gets
            // it.
            SectionDivider()
        }
    }

    object BiometricNoOpToggleListener : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            //no-op
        }
    }

    class BiometricClickAction(
        private val shouldShowIntro: Boolean,
        private val context: Context,
        private val launcher: ActivityResultLauncher<Intent>
    ) : () -> Unit {
        override fun invoke() {
            if (!shouldShowIntro) {
                context.startActivity(
                    BiometricDevicesAdminListActivity.getStartingIntent(context)
                )
            } else {
                // Setup starts through the launcher so its result goes back to whoever registered
                // it, while the device list uses a plain startActivity with no result.
                val intent = BiometricActivity.newIntent(context)
                launcher.launch(intent)
            }
        }
    }
}
