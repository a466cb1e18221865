@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.MultiplePermissionsState
import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * @param contentPadding Padding value to apply around the content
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
class NotificationsScreenDestination (
	private val contentPadding:Dp,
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
): Destination
{
	// Unlike the medication screen, no secondary button is passed, so this screen offers no skip.
	// The only action wired here is EnableNotificationsAction, which gets every navigation
	// dependency (ref, coordinator, controller, uiState, carePrograms) so the settings dialog path
	// can move the flow on. A new action object is built on each recomposition. It reads uiState
	// and carePrograms through their State holders, so it still sees current values when clicked.
	@Composable
	override operator fun invoke(it: NavBackStackEntry) =
		GenericActivationScreen(
			imageRes = R.drawable.img_enable_notifications,
			headerText = stringResource(R.string.dont_miss_your_reminders),
			descText = stringResource(R.string.activation_enable_notifications),
			primaryButtonText = stringResource(R.string.enable_notifications),
			primaryButtonClick = EnableNotificationsAction(model, screen, permissionsState, context, launcher, nextScreenRef, coordinator, fromSettings, controller,uiState, carePrograms),
			contentTopPadding = contentPadding
		)

}
