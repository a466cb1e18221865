/*
 * Shows the tools screen of the activation flow, which has two ways out. The main button is
 * handled by a NextScreenNavigation built from the same collaborators this class holds. The skip
 * button is shown only when the view model's isSkipCareProgramEnabled is true; it logs a secondary
 * click and takes the coordinator's fixed transition for skipping care programs.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.ui.ToolsScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

internal class ToolsDestination(
    private val padding: Float,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val careProgramFlag: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val matchedPrograms: State<List<CareProgram>>
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Unlike the main button, the skip path ignores uiState, the matched program count and
        // careProgramFlag, yet it still writes the chosen screen into the shared nextScreenRef
        // before navigating to its name.
        ToolsScreen(
            topOffset = padding.dp,
            showSkipButton = model.isSkipCareProgramEnabled,
            onButtonClick = NextScreenNavigation(
                model,
                screen,
                nextScreenRef,
                coordinator,
                careProgramFlag,
                navController,
                uiState,
                matchedPrograms
            ),
            onSkipCareProgramsClick = {
                model.logSecondaryButtonClick(screen)
                nextScreenRef.element =
                    coordinator.transitionFromToolsScreenForSkipCarePrograms()
                navController.navigate(nextScreenRef.element.name)
            }
        )
    }
}
