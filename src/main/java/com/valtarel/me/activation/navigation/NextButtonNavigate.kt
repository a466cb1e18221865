/*
 * Next-button handler that logs the click, then asks the coordinator for the following screen from
 * the current UI state, care program count and medication flag, and navigates there.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram

import kotlin.jvm.internal.Ref

internal class NextButtonNavigate(
	private val viewModel: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator: ActivationFlowCoordinator,
	private val includeMedications: Boolean,
	private val controller: NavHostController,
	private val uiState: State<ActivationViewModel.UiState>,
	private val carePrograms: State<List<CareProgram>>,
) : () -> Unit {
	override fun invoke() {
		viewModel.logNextButtonClick(screen)

		// Both State values are read at click time, not when this handler was built; the result is
		// kept in the shared ref before navigating by its name.
		nextScreenRef.element = coordinator.getNextScreen(
			screen,
			uiState.value,
			carePrograms.value.size,
			includeMedications,
		)
		controller.navigate(nextScreenRef.element.name)
	}
}
