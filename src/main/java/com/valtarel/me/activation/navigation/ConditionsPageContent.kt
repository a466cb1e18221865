/*
 * Renders the conditions step of the activation flow. ConditionsScreen gets the view model's full
 * condition list and the currently selected conditions from uiState. Each checkbox change goes
 * straight to the view model through ConditionToggleHandler. The button runs
 * ConditionsNextNavigation, which logs the click, asks the coordinator for the following screen,
 * stores it in the shared nextScreenRef and navigates by that screen's name. Both State holders
 * are read when the button is clicked, so routing sees the latest selection and program count
 * rather than those present when the composable last ran.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.goals.ConditionsEnum
import com.valtarel.me.activation.ui.ConditionsScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * Adapts the two-argument callback that ConditionsScreen expects into a view model update. It does
 * no filtering, so every toggle is forwarded as is, even one that repeats the current value.
 */
private class ConditionToggleHandler(
    private val model: ActivationViewModel,
) : (ConditionsEnum, Boolean) -> Unit {
    override fun invoke(condition: ConditionsEnum, isSelected: Boolean) {
        model.updateCondition(condition, isSelected)
    }
}

private class ConditionsNextNavigation(
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val showMedicationReminders: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) : () -> Unit {
    override fun invoke() {
        model.logNextButtonClick(screen)
        // The result is written into a Ref that other holders share, so they see it after this
        // call. comeBackLater is passed as notificationsGranted and showMedicationReminders as
        // isUserAllowedToEnroll. An empty program list gives a count of 0.
        nextScreenRef.element = coordinator.getNextScreen(
            currentScreen = screen,
            uiState = uiState.value,
            enrolledCareProgramsCount = enrolledCarePrograms.value.size,
            notificationsGranted = comeBackLater,
            isUserAllowedToEnroll = showMedicationReminders,
        )
        // The enum constant's name is used as the route, so the name of each ActivationFlowScreen
        // returned here must match a destination registered with this NavHostController, or
        // navigate throws.
        navController.navigate(nextScreenRef.element.name)
    }
}

internal class ConditionsPageContent(
    private val topPadding: Dp,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val showMedicationReminders: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ConditionsScreen(
            topPadding = topPadding,
            allConditionsList = model.conditionsList,
            selectedConditions = uiState.value.selectedConditions.toList(),
            onConditionChecked = ConditionToggleHandler(model),
            onButtonClick = ConditionsNextNavigation(
                model = model,
                screen = screen,
                nextScreenRef = nextScreenRef,
                coordinator = coordinator,
                comeBackLater = comeBackLater,
                showMedicationReminders = showMedicationReminders,
                navController = navController,
                uiState = uiState,
                enrolledCarePrograms = enrolledCarePrograms,
            ),
        )
    }
}
