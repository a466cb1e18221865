/*
 * Drives the day-one activation flow. It keeps the user's in-progress choices (goal, conditions,
 * care program, skipped reminders) in one UiState flow, derives care program and goal lists from
 * the health topic repository's program stream, submits the chosen goal, and logs analytics events
 * for screens and buttons. UiState starts from the locally stored copy or from defaults. The
 * update methods change only the in-memory flow; updateCurrentScreen and
 * markDay1ActivationFlowAsComplete are the only writers to the store, and the banner check reads
 * the store rather than the flow. Maintenance status, enrollment flags and the skip and come-back
 * flags are read once at construction.
 */
package com.valtarel.me.activation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.activation.data.ActivationUiStateLocalStore
import com.valtarel.me.activation.goals.ConditionsEnum
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.logger.ActivationFlowLoggerFacade
import com.valtarel.me.activation.navigation.ActivationFlowScreen
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.Constants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.time.LocalDate

/**
 * The two reminder repositories are not kept as properties; they are used only to expose their
 * state flows below.
 */
class ActivationViewModel(
    private val programUserRepository: ProgramUserRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    healthReminderRepository: BasicReminderRepository,
    medicationReminderRepository: MedicationReminderRepository,
    private val uiStateStore: ActivationUiStateLocalStore,
    private val firebaseFlagChecker: FirebaseFlagChecker,
    private val activationFlowLogger: ActivationFlowLoggerFacade
) : ViewModel() {

    /**
     * Progress snapshot saved through ActivationUiStateLocalStore. The defaults mean a fresh start
     * on Welcome with nothing chosen.
     */
    data class UiState(
        val currentScreen: ActivationFlowScreen = ActivationFlowScreen.Welcome,
        val selectedGoal: HealthGoalsEnum? = null,
        val selectedConditions: Set<ConditionsEnum> = setOf(),
        val selectedCareProgram: CareProgram? = null,
        val skippedHealthReminders: Boolean = false,
        val skippedMedicationReminders: Boolean = false,
        val notificationPromptShownDate: LocalDate? = null
    )
    /**
     * Seeded once from the stored state, so a user who left mid-flow comes back to the saved
     * screen and choices. Null from the store means defaults.
     */
    private val mutableUiState: MutableStateFlow<UiState> =
        MutableStateFlow(uiStateStore.getUiState() ?: UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()
    /**
     * Zero-based intro page index. setIntroInitialPage writes it and logOnResume reads it.
     */
    private val mutableIntroPage = MutableStateFlow(0)
    val introInitialPage: StateFlow<Int> = mutableIntroPage.asStateFlow()
    /**
     * Only null versus non-null matters. setIntroInitialPage sets it, and the next Intro resume
     * clears it after logging mutableIntroPage instead of the page the screen reports.
     */
    private var introResumePending: Boolean? = null
    /**
     * postSelectedHealthGoal and handleDialogDismiss are the only code here that changes this
     * state.
     */
    sealed class DialogState {
        object Hidden: DialogState()
        object Loading: DialogState()
        object RequestError: DialogState()
    }
    private val mutableDialogState = MutableStateFlow<DialogState>(DialogState.Hidden)
    val dialogState: StateFlow<DialogState> = mutableDialogState
    /**
     * Passed straight through from the repositories' state flows.
     */
    val healthRemindersFlow: StateFlow<List<BasicReminder>> = healthReminderRepository.getBasicRemindersStateFlow()
    val medicationRemindersFlow: StateFlow<List<MedicationReminder>> = medicationReminderRepository.getMedicationRemindersStateFlow()
    /**
     * Read once at construction. It is empty when there is no program user or no first name, and
     * it is not refreshed by refreshProgramUser.
     */
    val memberFirstName: String =
        programUserRepository.programUser?.firstName.orEmpty()
    /**
     * All ConditionsEnum values in declaration order, including NO and OTHER, which
     * updateCondition, logNextButtonClick and postSelectedHealthGoal treat specially.
     */
    val conditionsList: List<ConditionsEnum> = ConditionsEnum.values().toList()
    /**
     * Per-app SharedPreferences resolved from Koin by the PER_APP_PREFERENCES qualifier; here it
     * only holds the notification denial counter.
     */
    private val preferences: SharedPreferences = KoinJavaComponent.get(
        SharedPreferences::class.java,
        named("PER_APP_PREFERENCES")
    )
    /**
     * The repository is resolved once, here, so toggling the mock flags later does not switch this
     * stream. Any response that is not a RepositorySuccess becomes an empty list, so downstream an
     * error looks the same as having no programs.
     */
    private val allCareProgramsFlow: Flow<List<CareProgram>> =
        resolveHealthTopicRepository().allCareProgramsStateFlow.map { response -> (response as? RepositoryResponse.RepositorySuccess<List<CareProgram>>)?.value.orEmpty() }
    /**
     * Re-emits whenever the program list or uiState changes. Programs match by goal name: with
     * goal X selected, programs with goals [X, Y], [Y] and null yield only the first. With no goal
     * selected the result is an empty list.
     */
    val careProgramsForSelectedGoal: Flow<List<CareProgram>> = allCareProgramsFlow.combine(uiState) { list, state ->
        val goal = state.selectedGoal
        if (goal == null) emptyList()
        else list.filter { program -> program.healthGoals.orEmpty().any { g -> g.name == goal.name } }
    }
    /**
     * Narrows the matched programs to those whose status is ENROLLED, re-emitting on the same
     * triggers.
     */
    val enrolledCareProgramsForSelectedGoal: Flow<List<CareProgram>> =
        careProgramsForSelectedGoal.map { programs -> programs.filter { it.status == CareProgramEnrollmentStatus.ENROLLED } }
    /**
     * For each program list, emits the HealthGoalsEnum values, in declaration order, that at least
     * one program lists (matched by name). An empty program list gives no goals. flatMapMerge over
     * a one-value flowOf acts as a plain map here. The suspend function of the same name instead
     * sorts by name.
     */
    val userEligibleHealthGoalsList: Flow<List<HealthGoalsEnum>> = allCareProgramsFlow.flatMapMerge { carePrograms ->
        flowOf(HealthGoalsEnum.values().filter { goal ->
            carePrograms.any { program -> program.healthGoals.orEmpty().any { it.name == goal.name } }
        })
    }
    /**
     * One value fixed at construction; a missing user or any value other than true counts as not
     * maintenance.
     */
    private val maintenanceMemberFlow: Flow<Boolean> = flowOf(
        programUserRepository.programUser?.isMaintenanceMember == true
    )

    /**
     * One value fixed at construction, true when any of the three flags is on.
     */
    private val careProgramRequestFlagFlow: Flow<Boolean> = flowOf(
        (featureFlagRepository.isFeatureFlagEnabled("Approved Care Program Requests") ||
                featureFlagRepository.isFeatureFlagEnabled("Declined Care Program Requests") ||
                featureFlagRepository.isFeatureFlagEnabled("User is Maintenance"))
    )
    private val hasCareProgramsFlow: Flow<Boolean> = allCareProgramsFlow.map { it.isNotEmpty() }
    /**
     * combine waits until all three sources have emitted. It then re-emits on each new program
     * list, reusing the two constant values. Enrollment is restricted only when the user is a
     * maintenance member and a flag is on; then it depends on at least one care program existing.
     * For example, maintenance plus flag on plus an empty list gives false. Every other
     * combination gives true.
     */
    val isUserAllowedToEnroll: Flow<Boolean> = combine(
        maintenanceMemberFlow,
        careProgramRequestFlagFlow,
        hasCareProgramsFlow
    ) { isMaintenance, isArchiveOn, hasCarePrograms ->
        if (isMaintenance && isArchiveOn) {
            hasCarePrograms
        } else {
            true
        }
    }


    /**
     * Picks the Koin HealthTopicRepository qualified "mock" when either mock flag is on, and
     * "remote" otherwise. The flags are read on each call, so allCareProgramsFlow and
     * postSelectedHealthGoal each resolve on their own.
     */
    private fun resolveHealthTopicRepository(): HealthTopicRepository {
        val name = if (featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") ||
            featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")
        ) "mock" else "remote"
        return KoinJavaComponent.get(HealthTopicRepository::class.java, named(name))
    }

    /**
     * Call this before the Intro screen resumes; the next logOnResume on Intro then logs this page
     * rather than the page it is given.
     */
    fun setIntroInitialPage(page: Int) {
        mutableIntroPage.value = page
        introResumePending = true
    }

    /**
     * Per screen: screen name, event name and UI element name (empty except for Welcome). Goals
     * and BrowseCareProgramList have no entry, so a next tap on them logs nothing.
     */
    private val nextButtonLogInfo: Map<ActivationFlowScreen, Triple<String, String, String>> = mapOf(
        ActivationFlowScreen.Welcome to Triple("welcome_screen", "PROGRAM_USER-TAPPED_LETS_GO_BUTTON_WELCOME_SCREEN", "lets go button"),
        ActivationFlowScreen.Intro to Triple("wellframe_empower_screen", "PROGRAM_USER-TAPPED_CHOOSE_YOUR_GOAL_BUTTON_WELLFRAME_EMPOWER_SCREEN", ""),
        ActivationFlowScreen.Conditions to Triple("conditions_screen", "PROGRAM_USER-TAPPED_CONTINUE_BUTTON_CONDITIONS_SCREEN", ""),
        ActivationFlowScreen.MatchedCareProgramList to Triple("matched_care_program_screen", "PROGRAM_USER-TAPPED_BROWSE_RELATED_PROGRAMS_MATCHED_CARE_PROGRAM_SCREEN", ""),
        ActivationFlowScreen.Tools to Triple("tools_screen", "PROGRAM_USER-TAPPED_SEE_CARE_PROGRAMS_BUTTON_TOOLS_SCREEN", ""),
        ActivationFlowScreen.GoalSubmission to Triple("goal_submission_screen", "PROGRAM_USER-TAPPED_SUBMIT_BUTTON_GOAL_SUBMISSION_SCREEN", ""),
        ActivationFlowScreen.CareProgramRequestSuccess to Triple("care_program_confirmation_screen", "PROGRAM_USER-TAPPED_SAVE_PROGRESS_BUTTON_CARE_PROGRAM_CONFIRMATION_SCREEN", ""),
        ActivationFlowScreen.HealthReminders to Triple("health_reminder_overview_screen", "PROGRAM_USER-TAPPED_ADD_A_REMINDER_BUTTON_HEALTH_REMINDER_OVERVIEW_SCREEN", ""),
        ActivationFlowScreen.HealthRemindersList to Triple("health_reminder_list_screen", "PROGRAM_USER-TAPPED_CONTINUE_BUTTON_HEALTH_REMINDER_LIST_SCREEN", ""),
        ActivationFlowScreen.EnableNotificationsHealthReminders to Triple("health_reminders_enable_notifications_screen", "PROGRAM_USER-TAPPED_ENABLE_NOTIFICATIONS_BUTTON_FOR_HEALTH_REMINDERS_ENABLE_NOTIFICATIONS_SCREEN", ""),
        ActivationFlowScreen.MedicationReminders to Triple("medication_reminder_overview_screen", "PROGRAM_USER-TAPPED_ADD_A_REMINDER_BUTTON_MEDICATION_REMINDER_OVERVIEW_SCREEN", ""),
        ActivationFlowScreen.MedicationRemindersList to Triple("medication_reminder_list_screen", "PROGRAM_USER-TAPPED_CONTINUE_BUTTON_MEDICATION_REMINDER_LIST_SCREEN", ""),
        ActivationFlowScreen.EnableNotificationsMedicationReminders to Triple("medication_reminders_enable_notifications_screen", "PROGRAM_USER-TAPPED_ENABLE_NOTIFICATIONS_BUTTON_MEDICATION_REMINDERS_ENABLE_NOTIFICATIONS_SCREEN", ""),
        ActivationFlowScreen.DontMissAMessage to Triple("dont_miss_a_message_screen", "PROGRAM_USER-TAPPED_ENABLE_NOTIFICATIONS_BUTTON_DONT_MISS_A_MESSAGE_SCREEN", ""),
        ActivationFlowScreen.FinishScreen to Triple("finish_screen", "PROGRAM_USER-TAPPED_SAY_HI_BUTTON_FINISH_SCREEN", ""),
    )
    /**
     * Screens without an entry here, such as Goals or Conditions, log nothing on a secondary tap.
     */
    private val secondaryButtonLogInfo: Map<ActivationFlowScreen, Pair<String, String>> = mapOf(
        ActivationFlowScreen.BrowseCareProgramList to Pair("care_program_browse_activation", "PROGRAM_USER-TAPPED_NO_THANKS_CARE_PROGRAM_BROWSE_ACTIVATION"),
        ActivationFlowScreen.HealthReminders to Pair("health_reminder_overview_screen", "PROGRAM_USER-TAPPED_SKIP_FOR_NOW_BUTTON_HEALTH_REMINDER_OVERVIEW_SCREEN"),
        ActivationFlowScreen.HealthRemindersList to Pair("health_reminder_list_screen", "PROGRAM_USER-TAPPED_ADD_A_REMINDER_BUTTON_HEALTH_REMINDER_LIST_SCREEN"),
        ActivationFlowScreen.MedicationReminders to Pair("medication_reminder_overview_screen", "PROGRAM_USER-TAPPED_SKIP_FOR_NOW_BUTTON_MEDICATION_REMINDER_OVERVIEW_SCREEN"),
        ActivationFlowScreen.MedicationRemindersList to Pair("medication_reminder_list_screen", "PROGRAM_USER-TAPPED_ADD_A_REMINDER_BUTTON_MEDICATION_REMINDER_LIST_SCREEN"),
        ActivationFlowScreen.FinishScreen to Pair("finish_screen", "PROGRAM_USER-TAPPED_FINISH_BUTTON_FINISH_SCREEN"),
        ActivationFlowScreen.Tools to Pair("tools_screen", "PROGRAM_USER-TAPPED_SKIP_CARE_PROGRAMS_BUTTON_TOOLS_SCREEN"),
        ActivationFlowScreen.Intro to Pair("wellframe_empower_screen", "PROGRAM_USER-TAPPED_COME_BACK_LATER_BUTTON_WELLFRAME_EMPOWER_SCREEN"),
    )
    /**
     * Only these six screens log a dismiss tap; logDismissButtonClick ignores any other screen.
     */
    private val dismissButtonLogInfo: Map<ActivationFlowScreen, Pair<String, String>> = mapOf(
        ActivationFlowScreen.Goals to Pair("goals_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_GOALS_SCREEN"),
        ActivationFlowScreen.CareProgramRequestSuccess to Pair("care_program_confirmation_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_CARE_PROGRAM_CONFIRMATION_SCREEN"),
        ActivationFlowScreen.HealthReminders to Pair("health_reminder_overview_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_HEALTH_REMINDER_OVERVIEW_SCREEN"),
        ActivationFlowScreen.HealthRemindersList to Pair("health_reminder_list_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_HEALTH_REMINDER_LIST_SCREEN"),
        ActivationFlowScreen.MedicationReminders to Pair("medication_reminder_overview_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_MEDICATION_REMINDER_OVERVIEW_SCREEN"),
        ActivationFlowScreen.MedicationRemindersList to Pair("medication_reminder_list_screen", "PROGRAM_USER-TAPPED_DISMISS_BUTTON_MEDICATION_REMINDER_LIST_SCREEN")
    )
    /**
     * Intro has no entry; its back taps go through introBackButtonLogInfo, keyed by page.
     */
    private val backButtonLogInfo: Map<ActivationFlowScreen, Pair<String, String>> = mapOf(
        ActivationFlowScreen.Goals to Pair("goals_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_GOALS_SCREEN"),
        ActivationFlowScreen.Conditions to Pair("conditions_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_CONDITIONS_SCREEN"),
        ActivationFlowScreen.MatchedCareProgramList to Pair("matched_care_program_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_MATCHED_CARE_PROGRAM_SCREEN"),
        ActivationFlowScreen.Tools to Pair("tools_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_TOOLS_SCREEN"),
        ActivationFlowScreen.BrowseCareProgramList to Pair("care_program_browse_activation", "PROGRAM_USER-TAPPED_BACK_BUTTON_CARE_PROGRAM_BROWSE_ACTIVATION"),
        ActivationFlowScreen.GoalSubmission to Pair("goal_submission_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_GOAL_SUBMISSION_SCREEN"),
        ActivationFlowScreen.EnableNotificationsHealthReminders to Pair("health_reminders_enable_notifications_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_HEALTH_REMINDERS_ENABLE_NOTIFICATIONS_SCREEN"),
        ActivationFlowScreen.EnableNotificationsMedicationReminders to Pair("medication_reminders_enable_notifications_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_MEDICATION_REMINDERS_ENABLE_NOTIFICATIONS_SCREEN"),
        ActivationFlowScreen.DontMissAMessage to Pair("dont_miss_a_message_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_DONT_MISS_A_MESSAGE_SCREEN"),
    )
    /**
     * Keyed by zero-based intro page; pages outside 0 to 2 log nothing.
     */
    private val introBackButtonLogInfo: Map<Int, Pair<String, String>> = mapOf(
        0 to Pair("what_is_wellframe_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_WHAT_IS_WELLFRAME_SCREEN"),
        1 to Pair("what_is_careteam_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_WHAT_IS_CARETEAM_SCREEN"),
        2 to Pair("wellframe_empower_screen", "PROGRAM_USER-TAPPED_BACK_BUTTON_WELLFRAME_EMPOWER_SCREEN"),
    )

    /**
     * Intro has no entry, so on Intro logOnResume logs only the page event from
     * introResumeLogInfo.
     */
    private val screenResumeLogInfo: Map<ActivationFlowScreen, Pair<String, String>> = mapOf(
        ActivationFlowScreen.Welcome to ("welcome_screen" to "PROGRAM_USER-ACTIVATION_WELCOME-APPEARED"),
        ActivationFlowScreen.Goals to ("goals_screen" to "PROGRAM_USER-ACTIVATION_GOALS-APPEARED"),
        ActivationFlowScreen.Conditions to ("conditions_screen" to "PROGRAM_USER-ACTIVATION_CONDITIONS-APPEARED"),
        ActivationFlowScreen.Tools to ("tools_screen" to "PROGRAM_USER-ACTIVATION_TOOLS-APPEARED"),
        ActivationFlowScreen.MatchedCareProgramList to ("matched_care_program_screen" to "PROGRAM_USER-ACTIVATION_MATCHED_CARE_PROGRAM-APPEARED"),
        ActivationFlowScreen.BrowseCareProgramList to ("care_program_browse_activation" to "PROGRAM_USER-ACTIVATION_CARE_PROGRAM_BROWSE-APPEARED"),
        ActivationFlowScreen.GoalSubmission to ("goal_submission_screen" to "PROGRAM_USER-ACTIVATION_GOAL_SUBMISSION-APPEARED"),
        ActivationFlowScreen.CareProgramRequestSuccess to ("care_program_confirmation_screen" to "PROGRAM_USER-ACTIVATION_CARE_PROGRAM_CONFIRMATION-APPEARED"),
        ActivationFlowScreen.HealthReminders to ("health_reminder_overview_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_OVERVIEW-APPEARED"),
        ActivationFlowScreen.HealthRemindersList to ("health_reminder_list_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_LIST-APPEARED"),
        ActivationFlowScreen.EnableNotificationsHealthReminders to ("health_reminders_enable_notifications_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_ENABLE_NOTIFICATIONS-APPEARED"),
        ActivationFlowScreen.MedicationReminders to ("medication_reminder_overview_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_OVERVIEW-APPEARED"),
        ActivationFlowScreen.MedicationRemindersList to ("medication_reminder_list_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_LIST-APPEARED"),
        ActivationFlowScreen.EnableNotificationsMedicationReminders to ("medication_reminders_enable_notifications_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_ENABLE_NOTIFICATIONS-APPEARED"),
        ActivationFlowScreen.DontMissAMessage to ("dont_miss_a_message_screen" to "PROGRAM_USER-ACTIVATION_DONT_MISS_A_MESSAGE-APPEARED"),
        ActivationFlowScreen.FinishScreen to ("finish_screen" to "PROGRAM_USER-ACTIVATION_FINISH-APPEARED")
    )

    /**
     * All three pages share one event name. They differ by screen name and by the third value,
     * which is passed as the UI element name.
     */
    private val introResumeLogInfo: Map<Int, Triple<String, String, String>> = mapOf(
        0 to Triple("what_is_wellframe_screen", "PROGRAM_USER-ACTIVATION_INTRO-APPEARED", "INTRO_1"),
        1 to Triple("what_is_careteam_screen", "PROGRAM_USER-ACTIVATION_INTRO-APPEARED", "INTRO_2"),
        2 to Triple("wellframe_empower_screen", "PROGRAM_USER-ACTIVATION_INTRO-APPEARED", "INTRO_3")
    )

    /**
     * Mirrors screenResumeLogInfo with DISAPPEARED events. Intro has no entry, so pausing on Intro
     * logs nothing.
     */
    private val screenPauseLogInfo: Map<ActivationFlowScreen, Pair<String, String>> = mapOf(
        ActivationFlowScreen.Welcome to ("welcome_screen" to "PROGRAM_USER-ACTIVATION_WELCOME-DISAPPEARED"),
        ActivationFlowScreen.Goals to ("goals_screen" to "PROGRAM_USER-ACTIVATION_GOALS-DISAPPEARED"),
        ActivationFlowScreen.Conditions to ("conditions_screen" to "PROGRAM_USER-ACTIVATION_CONDITIONS-DISAPPEARED"),
        ActivationFlowScreen.Tools to ("tools_screen" to "PROGRAM_USER-ACTIVATION_TOOLS-DISAPPEARED"),
        ActivationFlowScreen.MatchedCareProgramList to ("matched_care_program_screen" to "PROGRAM_USER-ACTIVATION_MATCHED_CARE_PROGRAM-DISAPPEARED"),
        ActivationFlowScreen.BrowseCareProgramList to ("care_program_browse_activation" to "PROGRAM_USER-ACTIVATION_CARE_PROGRAM_BROWSE-DISAPPEARED"),
        ActivationFlowScreen.GoalSubmission to ("goal_submission_screen" to "PROGRAM_USER-ACTIVATION_GOAL_SUBMISSION-DISAPPEARED"),
        ActivationFlowScreen.CareProgramRequestSuccess to ("care_program_confirmation_screen" to "PROGRAM_USER-ACTIVATION_CARE_PROGRAM_CONFIRMATION-DISAPPEARED"),
        ActivationFlowScreen.HealthReminders to ("health_reminder_overview_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_OVERVIEW-DISAPPEARED"),
        ActivationFlowScreen.HealthRemindersList to ("health_reminder_list_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_LIST-DISAPPEARED"),
        ActivationFlowScreen.EnableNotificationsHealthReminders to ("health_reminders_enable_notifications_screen" to "PROGRAM_USER-ACTIVATION_HEALTH_REMINDER_ENABLE_NOTIFICATIONS-DISAPPEARED"),
        ActivationFlowScreen.MedicationReminders to ("medication_reminder_overview_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_OVERVIEW-DISAPPEARED"),
        ActivationFlowScreen.MedicationRemindersList to ("medication_reminder_list_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_LIST-DISAPPEARED"),
        ActivationFlowScreen.EnableNotificationsMedicationReminders to ("medication_reminders_enable_notifications_screen" to "PROGRAM_USER-ACTIVATION_MEDICATION_REMINDER_ENABLE_NOTIFICATIONS-DISAPPEARED"),
        ActivationFlowScreen.DontMissAMessage to ("dont_miss_a_message_screen" to "PROGRAM_USER-ACTIVATION_DONT_MISS_A_MESSAGE-DISAPPEARED"),
        ActivationFlowScreen.FinishScreen to ("finish_screen" to "PROGRAM_USER-ACTIVATION_FINISH-DISAPPEARED")
    )



    /**
     * Trace: after setIntroInitialPage(2), logOnResume(Intro, 0) logs the INTRO_3 entry and clears
     * the pending mark; a later logOnResume(Intro, 1) logs INTRO_2. Other screens skip the page
     * step and log only their own resume entry.
     */
    fun logOnResume(currentScreen: ActivationFlowScreen, currentPage: Int) {
        if (currentScreen == ActivationFlowScreen.Intro) {
            val pageForLog = if (introResumePending != null) {
                introResumePending = null
                mutableIntroPage.value
            } else {
                currentPage
            }

            val pageInfo = introResumeLogInfo[pageForLog]
            if (pageInfo != null) {
                val (screenName, eventName, uiElementName) = pageInfo
                activationFlowLogger.logScreenResumeEvent(eventName, screenName, uiElementName)
            }
        }

        val screenInfo = screenResumeLogInfo[currentScreen]
        if (screenInfo != null) {
            val (screenName, eventName) = screenInfo
            activationFlowLogger.logScreenResumeEvent(eventName, screenName)
        }
    }

    /**
     * Screens missing from screenPauseLogInfo are skipped without logging.
     */
    fun logOnPause(currentScreen: ActivationFlowScreen) {
        var infoPause = screenPauseLogInfo[currentScreen]
        if (infoPause != null) {
            val (screenName, eventName) = infoPause
            activationFlowLogger.logScreenPauseEvent(eventName, screenName)
        }
    }

    /**
     * On Conditions with OTHER among the selected conditions, a separate other-condition event is
     * logged before the regular next-button event. The check uses uiState at call time.
     */
    fun logNextButtonClick(currentScreen: ActivationFlowScreen) {
        if (currentScreen == ActivationFlowScreen.Conditions && uiState.value.selectedConditions.contains(ConditionsEnum.OTHER)) {
            activationFlowLogger.logOtherConditionSelected()
        }
        var info = nextButtonLogInfo[currentScreen]
        if (info != null) {
            var (screenName, eventName, uiElement) = info
            activationFlowLogger.logButtonClickEvent(screenName, eventName, uiElement)
        }
    }

    /**
     * Fixed event for the next tap on the first intro page; no UI element name is passed.
     */
    fun logNextOnIntro1Screen() {
        val screenName = "what_is_wellframe_screen"
        val eventName = "PROGRAM_USER-TAPPED_1_SCREEN"
        activationFlowLogger.logButtonClickEvent(screenName, eventName)
    }

    fun logNextOnIntro2Screen() {
        val screenName = "what_is_careteam_screen"
        val eventName = "PROGRAM_USER-TAPPED_2_SCREEN"
        activationFlowLogger.logButtonClickEvent(screenName, eventName)
    }

    /**
     * Looks the screen up in secondaryButtonLogInfo and logs nothing when there is no entry.
     */
    fun logSecondaryButtonClick(currentScreen: ActivationFlowScreen) {

        var info = secondaryButtonLogInfo[currentScreen]
        if (info != null) {
            var (screenName, eventName) = info
            activationFlowLogger.logButtonClickEvent(screenName, eventName)
        }
    }

    /**
     * Same lookup pattern as the secondary button, against dismissButtonLogInfo.
     */
    fun logDismissButtonClick(currentScreen: ActivationFlowScreen) {

        var info = dismissButtonLogInfo[currentScreen]
        if (info != null) {
            var (screenName, eventName) = info
            activationFlowLogger.logButtonClickEvent(screenName, eventName)
        }
    }

    fun logBackButton(currentScreen: ActivationFlowScreen) {
        var info = backButtonLogInfo[currentScreen]
        if (info != null) {
            var (screenName, eventName) = info
            activationFlowLogger.logButtonClickEvent(screenName, eventName)
        }
    }

    /**
     * Takes the intro page index rather than a screen, matching introBackButtonLogInfo.
     */
    fun logIntroBackButton(introPage: Int) {
        var info = introBackButtonLogInfo[introPage]
        if (info != null) {
            var (screenName, eventName) = info
            activationFlowLogger.logButtonClickEvent(screenName, eventName)
        }
    }
    /**
     * Logs a tile tap together with an extra key-value map. Only Conditions, Goals,
     * MatchedCareProgramList and BrowseCareProgramList produce an event. careProgramId is used
     * only on the two care program screens and is sent as given, or empty when omitted.
     */
    fun logAdditionalInfo(currentScreen: ActivationFlowScreen, infoValue: String, careProgramId: String = "") {
        // Destructured below by position (screenName, event, uiElementName, additionalInfo), so
        // reordering these properties would swap the logged values.
        data class ScreenInfo(
            val screenName: String,
            val event: String,
            val uiElementName: String? = null,
            val additionalInfo: Map<String, String>
        )

        val (screenName, eventName, uiElementName, additionalInfo) = when (currentScreen) {
            ActivationFlowScreen.Conditions -> ScreenInfo(
                screenName = "conditions_screen",
                event = "PROGRAM_USER-TAPPED_CONDITIONS_TILE",
                additionalInfo = mapOf("conditionNames" to infoValue)
            )
            ActivationFlowScreen.Goals -> ScreenInfo(
                screenName = "goals_screen",
                event = "PROGRAM_USER-TAPPED_GOAL_TILE_GOALS_SCREEN",
                additionalInfo = mapOf("goalName" to infoValue)
            )
            ActivationFlowScreen.MatchedCareProgramList -> ScreenInfo(
                screenName = "matched_care_program_screen",
                event = "PROGRAM_USER-TAPPED_CARE_PROGRAM_TILE_MATCHED_CARE_PROGRAM_SCREEN",
                uiElementName = "care program card",
                additionalInfo = mapOf("careProgramName" to infoValue, "careProgramId" to careProgramId)
            )
            ActivationFlowScreen.BrowseCareProgramList -> ScreenInfo(
                screenName = "care_program_browse_activation",
                event = "PROGRAM_USER-TAPPED_CARE_PROGRAM_CARE_PROGRAM_BROWSE_ACTIVATION",
                uiElementName = "care program card",
                additionalInfo = mapOf("careProgramName" to infoValue, "careProgramId" to careProgramId)
            )
            else -> ScreenInfo(
                screenName = "",
                event = "",
                additionalInfo = emptyMap()
            )
        }
        // An empty screen name marks the else branch, so other screens return here without
        // logging.
        if (screenName.isEmpty()) return
        // A missing UI element name is sent as an empty string.
        activationFlowLogger.logButtonClickEvent(screenName, eventName, uiElementName ?: "", additionalInfo)
    }


    /**
     * Both flags are read once at construction; later remote changes are not seen by this
     * instance.
     */
    val isSkipCareProgramEnabled: Boolean = firebaseFlagChecker.isDay1SkipCareProgramsEnabled
    val isComeBackLaterEnabled: Boolean = firebaseFlagChecker.isDay1ComeBackLaterEnabled
    /**
     * Emits Loading first, then ends in Hidden with true only after the repository accepts the
     * goal and the program user has been refreshed. A missing goal, a missing member uuid or a
     * rejected submit each leave RequestError and return false.
     */
    suspend fun postSelectedHealthGoal(): Boolean {
        mutableDialogState.emit(DialogState.Loading)

        if (uiState.value.selectedGoal == null) {
            Timber.e("uiState.value.selectedGoal is null under submit HealthGoal ")
            mutableDialogState.emit(DialogState.RequestError)
            return false
        }

        val goal = uiState.value.selectedGoal

        val memberUuid = programUserRepository.programUser?.uuid
        if (memberUuid == null) {
            Timber.e("member Uuid is null under ActivationViewModel")
            mutableDialogState.emit(DialogState.RequestError)
            return false
        }
        // Conditions are sent by enum name. An empty set, or any set that contains NO, sends an
        // empty list; for example {OTHER} sends [OTHER] and {NO} sends [].
        val selectedConditions: List<String> =
            if (uiState.value.selectedConditions.isNotEmpty() && !uiState.value.selectedConditions.contains(ConditionsEnum.NO))
                uiState.value.selectedConditions.map { it.name }
            else emptyList()

        // The goal was checked non-null above, and the repository receives its
        // goalMappingIdentifier. The repository is resolved again here, so the current mock flags
        // decide which one gets the submit.
        val success =
            resolveHealthTopicRepository().submitHealthGoal(memberUuid, goal!!.goalMappingIdentifier, selectedConditions)
        // Any result other than true counts as failure.
        if (success != true) {
            mutableDialogState.emit(DialogState.RequestError)
            return false
        }

        // Reached only after a successful submit; the dialog is hidden afterwards whatever this
        // call does.
        programUserRepository.refreshProgramUser()

        mutableDialogState.emit(DialogState.Hidden)
        return true
    }

    /**
     * Passing null clears the selected care program; nothing is saved to the store.
     */
    fun updateCareProgram(selectedCareProgram: CareProgram?): UiState {
        return mutableUiState.updateAndGet {
            it.copy(selectedCareProgram = selectedCareProgram)
        }
    }

    /**
     * NO is exclusive. Checking NO replaces the set with {NO} and unchecking it empties the set.
     * Checking any other condition adds it and drops NO, and unchecking it removes just that one.
     * Example: {NO} plus checking OTHER gives {OTHER}, and {OTHER} plus checking NO gives {NO}.
     * The new set is logged as a Conditions tile tap before the state changes.
     */
    fun updateCondition(selectedCondition: ConditionsEnum, isChecked: Boolean): UiState {
        val currentConditions = mutableUiState.value.selectedConditions

        val updatedConditions = when (selectedCondition to isChecked) {
            ConditionsEnum.NO to true -> setOf(ConditionsEnum.NO)
            ConditionsEnum.NO to false -> emptySet()
            else -> if (isChecked)
                (currentConditions + selectedCondition) - ConditionsEnum.NO
            else currentConditions - selectedCondition
        }
        Timber.d("Activation Flow Conditions updated to $updatedConditions")
        logAdditionalInfo(ActivationFlowScreen.Conditions, updatedConditions.toString())

        return mutableUiState.updateAndGet {
            it.copy(selectedConditions = updatedConditions)
        }
    }

    /**
     * Builds the copy from the in-memory state and saves it, so the stored copy also carries every
     * unsaved choice made so far. mutableUiState keeps its previous currentScreen, so uiState
     * observers do not see the new screen.
     */
    fun updateCurrentScreen(newScreen: ActivationFlowScreen): UiState {
        val updatedState = mutableUiState.value.copy(currentScreen = newScreen)
        uiStateStore.saveUiState(updatedState)
        return updatedState
    }


    fun updateSkippedHealthReminders(skipped: Boolean): UiState {
        return mutableUiState.updateAndGet {
            it.copy(skippedHealthReminders = skipped)
        }
    }

    fun updateSkippedMedicationReminders(skipped: Boolean): UiState {
        return mutableUiState.updateAndGet {
            it.copy(skippedMedicationReminders = skipped)
        }
    }

    /**
     * Selecting a goal, even the same one again, clears the selected conditions.
     */
    fun updateGoal(selectedHealthGoal: HealthGoalsEnum): UiState {
        return mutableUiState.updateAndGet {
            it.copy(selectedGoal = selectedHealthGoal, selectedConditions = emptySet())
        }
    }


    /**
     * True only when firebaseFlagChecker.isDay1ActivationFlowEnabled is on and the program user
     * has an enabled MOBILE_ENABLE_ONBOARDING_HEALTH_GOAL feature flag. A missing user or flag
     * list gives false.
     */
    fun isActivationDay1FeatureEnabled(): Boolean {
        val hasFlag = programUserRepository.programUser
            ?.featureFlags
            ?.any { it.featureFlagType == "MOBILE_ENABLE_ONBOARDING_HEALTH_GOAL" && it.isEnabled }
            ?: false
        return firebaseFlagChecker.isDay1ActivationFlowEnabled && hasFlag
    }


    /**
     * Reads the stored state, not uiState. With the feature on, the branches reduce to two cases.
     * With no stored state, the banner shows only when the user has no health goal. With a stored
     * state, it shows unless the stored screen is FinishScreen. A null program user counts as
     * having no goal.
     */
    fun shouldJumpInBannerBeVisible(): Boolean {
        val featureEnabled = isActivationDay1FeatureEnabled()
        if (!featureEnabled) return false

        Timber.d(" feature is enabled")

        val hasNoGoal =  programUserRepository.programUser?.memberHealthGoal == null
        val localStateIsNull = uiStateStore.getUiState() == null
        if (hasNoGoal && localStateIsNull) return true

        val notCompleted = uiStateStore.getUiState() != null &&
                uiStateStore.getUiState()!!.currentScreen != ActivationFlowScreen.FinishScreen

        if (hasNoGoal && notCompleted) return true

        Timber.d("user has submitted a goal")

        val hasGoal =  programUserRepository.programUser?.memberHealthGoal != null

        return hasGoal && notCompleted
    }


    /**
     * Stamps today's date in memory only; it reaches the store only through a later
     * updateCurrentScreen or markDay1ActivationFlowAsComplete.
     */
    fun markNotificationPermissionShown() {
        mutableUiState.value = mutableUiState.value.copy(notificationPromptShownDate = LocalDate.now())
    }
    /**
     * Saves a copy on FinishScreen without changing uiState. From then on
     * shouldJumpInBannerBeVisible returns false, because the stored screen is FinishScreen.
     */
    fun markDay1ActivationFlowAsComplete(): UiState {
        val completedUiState = mutableUiState.value.copy(
            currentScreen = ActivationFlowScreen.FinishScreen
        )
        uiStateStore.saveUiState(completedUiState)
        return completedUiState
    }

    /**
     * Read-then-write on the denial counter, which starts from 0 when the key is absent. apply
     * writes in the background.
     */
    fun incrementNotificationPermissionCount() {
        val count = preferences.getInt("post_notifications_permission_denied", 0)
        preferences.edit()
            .putInt("post_notifications_permission_denied", count + 1).apply()
    }

    /**
     * True once the denial counter reaches
     * Constants.PostPermissions.maxNumberOfTimesPermissionsShouldBeShown; within this class only
     * incrementNotificationPermissionCount raises it.
     */
    fun shouldUserBeNavigatedToSettingsScreen(): Boolean {
        val count = preferences.getInt("post_notifications_permission_denied", 0)
        return (count >= Constants.PostPermissions.maxNumberOfTimesPermissionsShouldBeShown)
    }

    /**
     * Both branches emit Hidden, so any state, including Loading, ends as Hidden. The emit runs in
     * viewModelScope.
     */
    fun handleDialogDismiss() {
        viewModelScope.launch {
            if (dialogState.value == DialogState.RequestError) {
                mutableDialogState.emit(DialogState.Hidden)
            } else {
                mutableDialogState.emit(DialogState.Hidden)
            }
        }
    }

    /**
     * Unlike the property of the same name, this gathers goals from the given list, drops
     * duplicates and sorts by enum name. For example, programs with [Y, X] and [X] give [X, Y].
     * Null goal lists are skipped, and the returned flow emits that one list.
     */
    suspend fun userEligibleHealthGoalsList(sourceList: List<CareProgram>): Flow<List<HealthGoalsEnum>> {
        return buildList {
            for (eligibleItem in sourceList) {
                addAll(eligibleItem.healthGoals ?: listOf())
            }
        }.let {
            flowOf(
                it.distinct()
                    .sortedBy { goal -> goal.name }
            )
        }
    }
}
