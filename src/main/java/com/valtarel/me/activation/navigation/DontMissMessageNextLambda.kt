/*
 * Handles a tap on the primary button that DontMissMessageScreenLambda attaches, as a no-argument
 * function value. It first records the click through the view model. It then asks the view model
 * whether the user should be sent to settings. If so, it passes every captured navigation value to
 * showNotificationSettingsDialog; otherwise it launches the runtime request for the permissions
 * held in permissionsState. The object keeps no state between taps, since every field is fixed at
 * construction.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.valtarel.me.activation.navigation

import android.content.Context
import androidx.navigation.NavHostController
import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class DontMissMessageNextLambda(
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val permissionsState: com.google.accompanist.permissions.MultiplePermissionsState,
    private val context: Context,
    private val settingsLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val nextScreenRef: kotlin.jvm.internal.Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val showSettingsOnDeny: Boolean,
    private val navController: NavHostController,
    private val uiState: androidx.compose.runtime.State<ActivationViewModel.UiState>,
    private val carePrograms: androidx.compose.runtime.State<List<com.valtarel.me.ui.profile.model.CareProgram>>
) : () -> Unit {
    override fun invoke() {
        viewModel.logNextButtonClick(screen)
        // The click is logged before this check, so every tap is recorded whichever branch
        // follows.
        if (viewModel.shouldUserBeNavigatedToSettingsScreen()) {
            showNotificationSettingsDialog(
                context,
                settingsLauncher,
                nextScreenRef,
                coordinator,
                screen,
                showSettingsOnDeny,
                navController,
                uiState,
                carePrograms
            )
        } else {
            // Accompanist shows the system prompt for the permissions permissionsState was built
            // with; the result arrives through that state, not as a return value here.
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
