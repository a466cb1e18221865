package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * The [()->Unit] to execute when the user wants to move to the next screen
 *
 * @param model An instance of [ActivationViewModel]
 * @param screen The activation screen being displayed
 * @param nextScreenRef  An instance of screen ref used to determine which activation screen should be loaded next
 * @param coordinator An instance of [ActivationFlowCoordinator]
 * @param fromSettings True if the user arrived at the activation flow from the Settings screen, false otherwise
 * @param controller An instance of [NavHostController]
 * @param uiState An instance of [State]<[com.valtarel.me.activation.viewmodel.ActivationViewModel.UiState]>
 * @param carePrograms An instance of [State]<List<[com.valtarel.me.ui.profile.model.CareProgram]>>
 */

class MedicationRemindersNextAction(
	private val model:ActivationViewModel,
	private val screen:ActivationFlowScreen,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator: ActivationFlowCoordinator,
	private val fromSettings:Boolean,
	private val controller:NavHostController,
	private val uiState: State<ActivationViewModel.UiState>,
	private val carePrograms:State<List<CareProgram>>,
):()->Unit{
	/**
	 * Invoked to navigate to the next screen.
	 */
	override operator fun invoke() {
		// Logged before navigating, so the click is recorded even if navigation fails.
		model.logNextButtonClick(screen)
		// Values are read at click time, so the coordinator sees the latest state and care program
		// count rather than those at construction.
		nextScreenRef.element = coordinator.getNextScreen(screen,
			uiState.value,
			carePrograms.value.size,
			fromSettings)
		// Navigates to the route named by the screen just stored in the shared ref.
		controller.navigate(nextScreenRef.element.name)
	}
}
