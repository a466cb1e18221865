/*
 * Click action for a generic "next" button. It logs the click for the given screen, then asks the
 * coordinator for the following screen. That call uses the current UiState, the number of enrolled
 * care programs and comeBackLater, which is passed as notificationsGranted. The result is written
 * into the shared nextScreenRef before navigating by the enum's name, which must match a
 * registered route. It follows the same steps as IntroNextNavigation and also omits
 * isUserAllowedToEnroll.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

internal class NextScreenNavigation(
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) : () -> Unit {
    override fun invoke() {
        model.logNextButtonClick(screen)
        // Both State holders are read when invoked, so the decision uses the values current at the
        // time of the click.
        nextScreenRef.element = coordinator.getNextScreen(
            currentScreen = screen,
            uiState = uiState.value,
            enrolledCareProgramsCount = enrolledCarePrograms.value.size,
            notificationsGranted = comeBackLater,
        )
        navController.navigate(nextScreenRef.element.name)
    }
}
