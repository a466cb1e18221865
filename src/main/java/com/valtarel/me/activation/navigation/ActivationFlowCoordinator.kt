/*
 * Decides which activation screen follows the current one, using the view model's UI state and a
 * few flags passed in by the caller. getNextScreen handles every ActivationFlowScreen value: it
 * either returns a fixed successor or hands off to a private resolver that branches on one or two
 * inputs. The class holds no state, so its result depends only on its arguments. A separate method
 * returns GoalSubmission as the next screen after Tools without reading any input.
 */
package com.valtarel.me.activation.navigation

import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.navigation.ActivationFlowScreen.*
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram

class ActivationFlowCoordinator {

    /**
     * Because the when covers every enum entry, adding a screen won't compile until it is given a
     * successor here. Only some branches read the flags. For example, notificationsGranted matters
     * only from HealthRemindersList, MedicationReminders and MedicationRemindersList. The default
     * count of 0 sends Tools to BrowseCareProgramList.
     */
    fun getNextScreen(currentScreen: ActivationFlowScreen,
                      uiState: ActivationViewModel.UiState,
                      enrolledCareProgramsCount: Int = 0,
                      notificationsGranted: Boolean,
                      isUserAllowedToEnroll: Boolean = true): ActivationFlowScreen {

        return when (currentScreen) {
            Welcome -> Intro
            Intro -> Goals
            Goals -> resolveGoalsScreen(uiState.selectedGoal, isUserAllowedToEnroll)
            Conditions -> resolveConditionsScreen(isUserAllowedToEnroll)
            Tools -> resolveToolsScreen(enrolledCareProgramsCount)
            MatchedCareProgramList -> BrowseCareProgramList
            BrowseCareProgramList -> selectCareProgramScreen(uiState.selectedCareProgram)
            CareProgramRequestSuccess -> HealthReminders
            HealthReminders -> resolveHealthRemindersScreen(uiState.skippedHealthReminders)
            GoalSubmission -> HealthReminders
            HealthRemindersList -> resolveHealthRemindersListScreen(notificationsGranted)
            EnableNotificationsHealthReminders -> MedicationReminders
            MedicationReminders -> resolveMedicationRemindersScreen(uiState.skippedMedicationReminders, notificationsGranted)
            MedicationRemindersList -> resolveMedicationRemindersListScreen(notificationsGranted)
            EnableNotificationsMedicationReminders -> FinishScreen
            DontMissAMessage -> FinishScreen
            // FinishScreen leads back to Welcome, so the mapping forms a loop and has no end
            // state.
            FinishScreen -> Welcome
        }

    }

    private fun resolveToolsScreen(
        enrolledCareProgramsCount: Int
    ): ActivationFlowScreen {
        // Any positive count, such as 1, leads to the matched list. Zero or a negative count leads
        // to browsing.
        return if (enrolledCareProgramsCount > 0) {
            MatchedCareProgramList
        } else {
            BrowseCareProgramList
        }
    }

    private fun resolveGoalsScreen(
        selectedGoal: HealthGoalsEnum?,
        isUserAllowedToEnroll: Boolean
    ): ActivationFlowScreen {
        return when {
            // The LOSE_WEIGHT check runs first, so that goal reaches Conditions even when the user
            // may not enroll. The enroll check is applied again on leaving Conditions. A null goal
            // falls through to the enroll check.
            selectedGoal == HealthGoalsEnum.LOSE_WEIGHT -> Conditions
            isUserAllowedToEnroll -> Tools
            else -> GoalSubmission
        }
    }

    private fun resolveConditionsScreen(
        isUserAllowedToEnroll: Boolean
    ): ActivationFlowScreen {
        return when {
            isUserAllowedToEnroll -> Tools
            else -> GoalSubmission
        }
    }

    private fun selectCareProgramScreen(
        selectedCareProgram: CareProgram?
    ): ActivationFlowScreen {
        return when {
            // When no program is chosen, the flow goes to GoalSubmission instead of the success
            // screen.
            selectedCareProgram == null -> GoalSubmission
            else -> CareProgramRequestSuccess
        }
    }

    private fun resolveHealthRemindersScreen(
        skippedHealthReminders: Boolean
    ): ActivationFlowScreen {
        return if (skippedHealthReminders) {
            MedicationReminders
        } else {
            HealthRemindersList
        }
    }

    private fun resolveHealthRemindersListScreen(
        notificationsGranted: Boolean
    ): ActivationFlowScreen {
        return if (notificationsGranted) {
            MedicationReminders
        } else {
            EnableNotificationsHealthReminders
        }
    }

    private fun resolveMedicationRemindersScreen(
        skippedMedicationReminders: Boolean,
        notificationsGranted: Boolean
    ): ActivationFlowScreen {
        return when {
            // If reminders were not skipped, the result is always the list, whatever the
            // notification flag. If they were skipped, the result is FinishScreen when
            // notifications are granted and DontMissAMessage otherwise.
            skippedMedicationReminders && notificationsGranted -> FinishScreen
            skippedMedicationReminders && !notificationsGranted -> DontMissAMessage
            else -> MedicationRemindersList
        }
    }

    private fun resolveMedicationRemindersListScreen(
        notificationsGranted: Boolean
    ): ActivationFlowScreen {
        // With notifications already granted, the enable prompt is skipped and the flow ends.
        return if (notificationsGranted) {
            FinishScreen
        } else {
            EnableNotificationsMedicationReminders
        }
    }

    /**
     * Unlike getNextScreen, which routes Tools by the enrolled program count, this ignores all
     * state.
     */
    fun transitionFromToolsScreenForSkipCarePrograms(): ActivationFlowScreen {
        return GoalSubmission
    }
}
