package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * @param model An instance of [ActivationViewModel]
 * @param screen The activation screen being displayed
 * @param nextScreenRef  An instance of screen ref used to determine which activation screen should be loaded next
 * @param coordinator An instance of [ActivationFlowCoordinator]
 * @param fromSettings True if the user arrived at the activation flow from the Settings screen, false otherwise
 * @param controller An instance of [NavHostController]
 * @param carePrograms An instance of [State]<List<[com.valtarel.me.ui.profile.model.CareProgram]>>
 */

class SkipMedicationRemindersAction(
	private val model:ActivationViewModel,
	private val screen:ActivationFlowScreen,
	private val nextScreenRef:Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator:ActivationFlowCoordinator,
	private val fromSettings:Boolean,
	private val controller: NavHostController,
	private val carePrograms:State<List<CareProgram>>,
):()->Unit{

	override operator fun invoke() {
		model.logSecondaryButtonClick(screen)
		// Uses the state returned by the update rather than a State holder, so the next screen is
		// chosen with the skip already applied.
		val uiState = model.updateSkippedMedicationReminders(true)
		// Stored in the shared ref before navigating, so other holders of the ref see the same
		// target screen.
		nextScreenRef.element = coordinator.getNextScreen(screen, uiState, carePrograms.value.size, fromSettings)
		// The route is the chosen screen's name.
		controller.navigate(nextScreenRef.element.name)
	}
}
