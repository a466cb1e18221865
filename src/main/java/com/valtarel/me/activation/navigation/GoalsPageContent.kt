/*
 * Renders the goals step of the activation flow. GoalsScreen shows the list held in
 * healthGoalsState. When a goal is picked, GoalSelectionHandler logs the goal's display name,
 * records the goal in the view model, then asks the coordinator for the next screen and navigates
 * there. There is no separate next button: choosing a goal both saves it and moves on. Routing
 * uses the UiState that updateGoal returns, so the decision reflects the goal just chosen.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.ui.GoalsScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

private class GoalSelectionHandler(
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val context: Context,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val showMedicationReminders: Boolean,
    private val navController: NavHostController,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) : (HealthGoalsEnum) -> Unit {
    override fun invoke(goal: HealthGoalsEnum) {
        // The display name is resolved through the captured Context. Logging comes first, so it
        // still runs if a later step throws.
        model.logAdditionalInfo(screen, goal.getGoalDisplayName(context))
        // updateGoal must run before getNextScreen. Its returned state is passed on directly, so
        // the decision is based on exactly the state this selection produced, not on a value read
        // from a State holder.
        val updatedUiState = model.updateGoal(goal)
        nextScreenRef.element = coordinator.getNextScreen(
            currentScreen = screen,
            uiState = updatedUiState,
            enrolledCareProgramsCount = enrolledCarePrograms.value.size,
            notificationsGranted = comeBackLater,
            isUserAllowedToEnroll = showMedicationReminders,
        )
        // As on the other steps, the enum name is the route and must match a registered
        // destination.
        navController.navigate(nextScreenRef.element.name)
    }
}

internal class GoalsPageContent(
    private val topPadding: Dp,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val context: Context,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val showMedicationReminders: Boolean,
    private val navController: NavHostController,
    private val healthGoalsState: State<List<HealthGoalsEnum>>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        GoalsScreen(
            topPadding = topPadding,
            goalsList = healthGoalsState.value,
            onButtonClick = GoalSelectionHandler(
                model = model,
                screen = screen,
                context = context,
                nextScreenRef = nextScreenRef,
                coordinator = coordinator,
                comeBackLater = comeBackLater,
                showMedicationReminders = showMedicationReminders,
                navController = navController,
                enrolledCarePrograms = enrolledCarePrograms,
            ),
        )
    }
}
