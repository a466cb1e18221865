/*
 * Builds a platform AlertDialog, not a Compose dialog, which points the member at the app's
 * notification settings. Whichever button is pressed, the coordinator picks the next activation
 * screen, the choice is stored in the shared nextScreenRef, and the controller navigates to it.
 */
package com.valtarel.me.activation.navigation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valtarel.me.R
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * Asked once the in-app permission request has been denied twice: offers the app's notification
 * settings through launcher. Either answer moves the flow on to the screen after this one.
 */
fun showNotificationSettingsDialog(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    coordinator: ActivationFlowCoordinator,
    screen: ActivationFlowScreen,
    notificationsGranted: Boolean,
    controller: NavHostController,
    uiState: State<ActivationViewModel.UiState>,
    carePrograms: State<List<CareProgram>>,
) {
    // The next screen depends on the current screen, the UI state, how many care programs are
    // listed and whether notifications were granted; its enum name is the route.
    val goToNextScreen = {
        nextScreenRef.element = coordinator.getNextScreen(
            screen,
            uiState.value,
            carePrograms.value.size,
            notificationsGranted,
        )
        controller.navigate(nextScreenRef.element.name)
    }
    AlertDialog.Builder(context)
        .setTitle(R.string.notification_settings)
        .setMessage(R.string.notifications_permission_ask)
        .setPositiveButton(R.string.general_ok) { dialog, _ ->
            launcher.launch(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            )
            // The flow moves on right after the settings screen is launched, not in the launcher's
            // result, so the member comes back from settings to the following screen.
            dialog.dismiss()
            goToNextScreen()
        }
        .setNegativeButton(R.string.not_now) { dialog, _ ->
            dialog.dismiss()
            goToNextScreen()
        }
        .show()
}
