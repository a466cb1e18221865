/*
 * Composable content for the welcome step that shows the member's first name. Its button resets
 * the intro page to zero, logs the click, then navigates to the screen the coordinator picks from
 * the current UI state, care program count and medication flag. The chosen screen is also stored
 * in the shared ref.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valtarel.me.activation.ui.WelcomeScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram

import kotlin.jvm.internal.Ref

internal class WelcomeScreenContent(
	private val viewModel: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator: ActivationFlowCoordinator,
	private val includeMedications: Boolean,
	private val controller: NavHostController,
	private val uiState: State<ActivationViewModel.UiState>,
	private val carePrograms: State<List<CareProgram>>,
) {
	@Composable
	operator fun invoke(
		entry: NavBackStackEntry,
	) {
		// setIntroInitialPage(0) runs before navigating, so the intro page index is back at zero
		// every time the user moves forward from this step.
		WelcomeScreen(
			firstName = viewModel.memberFirstName,
			onButtonClick = {
				viewModel.setIntroInitialPage(0)
				viewModel.logNextButtonClick(screen)
				nextScreenRef.element = coordinator.getNextScreen(
					screen,
					uiState.value,
					carePrograms.value.size,
					includeMedications,
				)
				controller.navigate(nextScreenRef.element.name)
			},
		)
	}
}
