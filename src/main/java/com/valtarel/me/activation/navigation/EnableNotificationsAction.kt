@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.MultiplePermissionsState
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * The action to execute when the user wants to enable notifications.
 *
 * @param model An instance of [ActivationViewModel]
 * @param screen The [ActivationFlowScreen] being displayed
 * @param permissionsState The permission state of notifications
 * @param context The composition context
 * @param launcher The activity result launcher
 * @param nextScreenRef Holds the activation screen to which the flow is navigating to
 * @param fromSettings True if the user arrived at the screen from the Settings screen,
 * false if arrived at the screen from the Activation screen
 * @param controller The navigation controller [NavHostController]
 * @param uiState An instance of [State]<[com.valtarel.me.activation.viewmodel.ActivationViewModel.UiState]>
 */

class EnableNotificationsAction(
	private val model: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val permissionsState: MultiplePermissionsState,
	private val context: Context,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator:ActivationFlowCoordinator,
	private val fromSettings:Boolean,
	private val controller: NavHostController,
	private val uiState:State<ActivationViewModel.UiState>,
	private val carePrograms:State<List<CareProgram>>,
):()->Unit
{

	// Either shows the notification settings dialog or requests the permissions in-app, never
	// both.
	override operator fun invoke() {
		// Logged before branching, so the click is recorded on both paths.
		model.logNextButtonClick(screen)
		// When the view model says the user should go to settings, the in-app request is skipped.
		// The dialog receives the launcher and navigation dependencies so it can handle the rest.
		if(model.shouldUserBeNavigatedToSettingsScreen())
			showNotificationSettingsDialog(context, launcher, nextScreenRef, coordinator,screen, fromSettings,controller, uiState, carePrograms)
		else permissionsState.launchMultiplePermissionRequest()
	}

}
