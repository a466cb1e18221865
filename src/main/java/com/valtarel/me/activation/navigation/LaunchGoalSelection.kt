/*
 * Click handler that posts the selected health goal in a coroutine and, only if the post reports
 * success, moves the flow to the coordinator's next screen.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchGoalSelection(
	private val scope: CoroutineScope,
	private val viewModel: ActivationViewModel,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator: ActivationFlowCoordinator,
	private val screen: ActivationFlowScreen,
	private val includeMedications: Boolean,
	private val controller: NavHostController,
	private val uiState: State<ActivationViewModel.UiState>,
	private val carePrograms: State<List<CareProgram>>,
) : () -> Unit {
	override fun invoke() {
		scope.launch {
			// On a false result nothing changes and the user stays on this step; uiState is read
			// here, after the post finishes, so the coordinator sees the state as it is then.
			if (viewModel.postSelectedHealthGoal()) {
				nextScreenRef.element = coordinator.getNextScreen(
					screen,
					uiState.value,
					carePrograms.value.size,
					includeMedications,
				)
				controller.navigate(nextScreenRef.element.name)
			}
		}
	}
}
