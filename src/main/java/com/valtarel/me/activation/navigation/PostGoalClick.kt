/*
 * Builds a no-argument click handler that saves the selected health goal before moving on. Each
 * call launches a coroutine in the given scope and logs the next-button click. Only when
 * postSelectedHealthGoal reports success does it ask the coordinator for the next screen, using
 * the matched program count, store it in nextScreenRef and navigate. On failure the user stays on
 * the current screen.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PostGoalClick(
    private val scope: CoroutineScope,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val careProgramFlag: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val matchedPrograms: State<List<CareProgram>>
) : () -> Unit {
    override fun invoke() {
        // Running in a coroutine lets the suspending post complete off the click callback, and if
        // the scope is cancelled before the post finishes, no navigation happens.
        scope.launch {
            model.logNextButtonClick(screen)
            if (model.postSelectedHealthGoal()) {
                nextScreenRef.element = coordinator.getNextScreen(
                    screen,
                    uiState.value,
                    matchedPrograms.value.size,
                    careProgramFlag
                )
                navController.navigate(nextScreenRef.element.name)
            }
        }
    }
}
