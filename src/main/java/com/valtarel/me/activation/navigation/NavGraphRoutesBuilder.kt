/*
 * Registers the screens of the activation flow as composable destinations on a navigation graph,
 * keyed by fixed route strings. The class is a function object: a navigation host calls it with a
 * NavGraphBuilder, and it adds one destination per route. Most destinations build a content lambda
 * from the shared constructor arguments and call it with the back stack entry. The GoalSubmission
 * and CareProgramRequestSuccess destinations instead post the selected goal, then ask the
 * coordinator for the next screen. That screen is stored in nextScreenRef and its name is used as
 * the route, so coordinator results must match a string registered here. The file-level opt-in
 * covers MultiplePermissionsState, which is an experimental API in the permissions library.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.google.accompanist.permissions.MultiplePermissionsState
import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.ui.GoalSubmissionScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the activation flow's navigation graph, one composable destination per flow screen.
 */
internal class NavGraphRoutesBuilder(
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val isInitialFlow: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledPrograms: State<List<CareProgram>>,
    private val pagerState: PagerState,
    private val onFlowComplete: () -> Unit,
    private val padding: Dp,
    private val healthGoals: State<List<HealthGoalsEnum>>,
    private val context: Context,
    private val isOnboarding: Boolean,
    private val browsePrograms: State<List<CareProgram>>,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val scope: CoroutineScope,
    private val basicReminders: State<List<BasicReminder>>,
    private val notificationPermissionsState: MultiplePermissionsState,
    private val notificationSettingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val medicationReminders: State<List<MedicationReminder>>,
    private val memberFirstName: String?,
) : (NavGraphBuilder) -> Unit {
    /**
     * Every route is a string literal, so renaming a route here without renaming the matching
     * screen name breaks any navigate call that targets it.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("Welcome") {
            // The constructed content is itself a function, called with the NavBackStackEntry
            // `it`, so every argument is taken from this builder instance rather than from the
            // entry.
            WelcomeScreenContent(
                viewModel, screen, nextScreenRef, coordinator, isInitialFlow, navController, uiState, enrolledPrograms,
            )(it)
        }
        builder.composable("Intro") {
            IntroPageContent(
                viewModel, pagerState, screen, nextScreenRef, coordinator, isInitialFlow,
                navController, uiState, enrolledPrograms, onFlowComplete,
            )(it)
        }

        builder.composable("Goals") {
            GoalsPageContent(
                padding, viewModel, screen, context, nextScreenRef, coordinator, isInitialFlow, isOnboarding,
                navController, healthGoals, enrolledPrograms,
            )(it)
        }

        builder.composable("Conditions") {
            ConditionsPageContent(
                padding, viewModel, screen, nextScreenRef, coordinator, isInitialFlow, isOnboarding,
                navController, uiState, enrolledPrograms,
            )(it)
        }

        // The Tools destination and several later ones take padding.value, a raw dp Float. Other
        // destinations take the Dp itself, so each destination needs the form its signature
        // expects.
        builder.composable("Tools") {
            ToolsDestination(
                padding.value, viewModel, screen, nextScreenRef, coordinator, isInitialFlow, navController,
                uiState, enrolledPrograms,
            )(it)
        }

        builder.composable("MatchedCareProgramList") {
            MatchedCareProgramsDestination(
                padding.value, enrolledPrograms, viewModel, screen, nextScreenRef, coordinator, isInitialFlow,
                navController, context, uiState,
            )(it)
        }

        // The Browse destination receives no coordinator, next-screen ref or isInitialFlow, so
        // this builder gives it no coordinator-driven forward step.
        builder.composable("BrowseCareProgramList") {
            BrowseCareProgramsDestination(
                padding.value, uiState, browsePrograms, viewModel, screen, navController, context, settingsLauncher,
            )(it)
        }

        builder.composable("GoalSubmission") {
            // The selected goal is read from uiState when this destination composes, so a later
            // change to the UI state recomposes the screen with the new goal.
            val goal = uiState.value.selectedGoal
            GoalSubmissionScreen(
                healthGoal = goal,
                topPadding = padding,
                onSubmit = {
                    viewModel.logNextButtonClick(screen)
                    scope.launch {
                        // postSelectedHealthGoal runs inside a coroutine in the supplied scope. If
                        // it returns false, nothing navigates and the user stays on this screen.
                        // If the scope is cancelled first, the navigation below never happens.
                        val submitted = viewModel.postSelectedHealthGoal()
                        if (submitted) {
                            // The next screen is computed from uiState.value as it stands after
                            // the post completes, together with the enrolled program count and
                            // isInitialFlow. For example, with two enrolled programs,
                            // getNextScreen receives 2. It is stored in the shared ref before
                            // navigating, so other holders of nextScreenRef see the same
                            // destination.
                            nextScreenRef.element = coordinator.getNextScreen(
                                screen,
                                uiState.value,
                                enrolledPrograms.value.size,
                                isInitialFlow,
                            )
                            // The route is the screen's name, so the returned screen must have a
                            // destination registered in this builder.
                            navController.navigate(nextScreenRef.element.name)
                        }
                    }
                },
            )
        }

        builder.composable("CareProgramRequestSuccess") {
            GenericActivationScreen(
                imageRes = R.drawable.img_care_program_request,
                headerText = stringResource(R.string.activation_care_program_confirmation),
                descText = stringResource(R.string.activation_care_program_confirmation_subtitle),
                primaryButtonText = stringResource(R.string.save_progress),
                primaryButtonClick = {
                    viewModel.logNextButtonClick(screen)
                    scope.launch {
                        // The confirmation button repeats the GoalSubmission sequence: it logs the
                        // click, posts the selected goal, and navigates only when the post reports
                        // success.
                        val submitted = viewModel.postSelectedHealthGoal()
                        if (submitted) {
                            nextScreenRef.element = coordinator.getNextScreen(
                                screen,
                                uiState.value,
                                enrolledPrograms.value.size,
                                isInitialFlow,
                            )
                            navController.navigate(nextScreenRef.element.name)
                        }
                    }
                },
                contentTopPadding = padding,
            )
        }

        builder.composable("HealthReminders") {
            HealthRemindersContent(
                padding.value, viewModel, screen, context, settingsLauncher, nextScreenRef, coordinator, isInitialFlow,
                navController, enrolledPrograms,
            )(it)
        }

        // Basic reminders feed this list. The MedicationRemindersList destination below shows
        // medication reminders and passes padding as a Float instead of a Dp.
        builder.composable("HealthRemindersList") {
            RemindersListScreenDestination(
                padding, basicReminders, viewModel, screen, context, nextScreenRef, coordinator, isInitialFlow,
                navController, uiState, enrolledPrograms,
            )(it)
        }

        // Both reminder notification destinations and DontMissAMessage share one
        // notificationPermissionsState and one notificationSettingsLauncher. A grant or settings
        // result seen in one of them is therefore the same state seen by the others.
        builder.composable("EnableNotificationsHealthReminders") {
            NotificationsScreenDestination(
                padding, viewModel, screen, notificationPermissionsState, context, notificationSettingsLauncher,
                nextScreenRef, coordinator, isInitialFlow, navController, uiState, enrolledPrograms,
            )(it)
        }

        builder.composable("MedicationReminders") {
            MedicationRemindersScreenDestination(
                padding, viewModel, screen, context, settingsLauncher, nextScreenRef, coordinator, isInitialFlow,
                navController, enrolledPrograms,
            )(it)
        }

        builder.composable("MedicationRemindersList") {
            RemindersListScreenLambda(
                padding.value, medicationReminders, viewModel, screen, context, nextScreenRef, coordinator,
                isInitialFlow, navController, uiState, enrolledPrograms,
            )(it)
        }

        builder.composable("EnableNotificationsMedicationReminders") {
            EnableNotificationsScreenLambda(
                padding.value, viewModel, screen, notificationPermissionsState, context, notificationSettingsLauncher,
                nextScreenRef, coordinator, isInitialFlow, navController, uiState, enrolledPrograms,
            )(it)
        }

        builder.composable("DontMissAMessage") {
            DontMissMessageScreenLambda(
                padding.value, viewModel, screen, notificationPermissionsState, context, notificationSettingsLauncher,
                nextScreenRef, coordinator, isInitialFlow, navController, uiState, enrolledPrograms,
            )(it)
        }

        builder.composable("FinishScreen") {
            FinishFlowScreenLambda(
                viewModel, uiState.value.selectedGoal?.getGoalDisplayName(context).orEmpty(), padding.value, screen,
                onFlowComplete, context,
            )(it)
        }
    }
}
