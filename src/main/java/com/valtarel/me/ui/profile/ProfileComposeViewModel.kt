/*
 * Builds the profile screen's state by combining enrolled care programs, medication reminders,
 * basic reminders and connectivity into one UIState flow. That flow starts as Loading and then
 * moves to Success or Error. The init block runs the combination for the view model's lifetime,
 * and handleOnResume starts a network refresh whose saved results reach the screen through the
 * same repository flow. Expanded flags for the two reminder lists are read from and written back
 * through userPrefs, while tap, swipe, pause and resume events go to the logger.
 */
package com.valtarel.me.ui.profile

import android.content.SharedPreferences
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.Type
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.networking.ConnectivityRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.ProfileData
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class ProfileComposeViewModel(
    private val programUserRepository: ProgramUserRepository,
    private val healthRemindersRepository: BasicReminderRepository,
    private val medicationReminderRepository: MedicationReminderRepository,
    private val userPrefs: SharedPreferences,
    private val wellframeApiRepository: WellframeApiRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val logger: ProfileLoggerFacade,
    private val featureFlagRepository: FeatureFlagRepository,
    private val flagChecker: FirebaseFlagChecker,
) : ViewModel() {
    /**
     * Resolved from Koin with the "mock" qualifier if either mock-care-programs flag is on, and
     * "remote" otherwise. The flags are checked once, so a later flag change does not swap the
     * repository.
     */
    private val healthTopicRepository: HealthTopicRepository by lazy {
        val repositoryName = if (
            featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") ||
            featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")
        ) "mock" else "remote"
        KoinJavaComponent.get(HealthTopicRepository::class.java, named(repositoryName))
    }
    /**
     * This initializer reads healthTopicRepository, so the lazy lookup above runs while the view
     * model is being constructed. It emits true once at least one health topic exists.
     */
    private val healthTopicEnabledFlow = healthTopicRepository
        .healthTopicsStateFlow
        .map { healthTopics -> healthTopics.isNotEmpty() }
    /**
     * Limits swipe logging to once per resume; handleOnResume clears it.
     */
    private var cardSwiped = false

    /**
     * The starting value comes from userPrefs, and medicationListExpandedToggled writes each
     * change back, so the choice survives recreation.
     */
    private val medicationListExpandedState = mutableStateOf(getMedicationRemindersListExpanded(userPrefs))
    private val medicationListExpanded: State<Boolean> = medicationListExpandedState

    private val healthReminderListExpandedState = mutableStateOf(getHealthRemindersListExpanded(userPrefs))
    private val healthReminderListExpanded: State<Boolean> = healthReminderListExpandedState

    /**
     * Any non-success response becomes an empty list, so a failed response looks the same as
     * having no enrolled programs. That empty list also counts toward the offline Error check in
     * emitCombinedState.
     */
    private val enrolledCareProgramsFlow = wellframeApiRepository.enrolledCareProgramsStateFlow.map{ repositoryResponse ->
        when (repositoryResponse) {
            is RepositoryResponse.RepositorySuccess -> {
                repositoryResponse.value.filter{ careProgram -> careProgram.status == CareProgramEnrollmentStatus.ENROLLED }
            }
            else -> {
                listOf<CareProgram>()
            }
        }
    }

    /**
     * Stays Loading until every one of the four combined flows has emitted at least once.
     */
    private val uiStateFlow = MutableStateFlow<UIState>(UIState.Loading)
    private val stateFlow: StateFlow<UIState> = uiStateFlow


    init {
        viewModelScope.launch {
            // combine first emits after each source has a value and then again whenever any source
            // changes. The real work happens in the transform, so collect {} only keeps the
            // pipeline running until viewModelScope is cancelled.
            combine(
                enrolledCareProgramsFlow,
                medicationReminderRepository.getMedicationRemindersStateFlow(),
                healthRemindersRepository.getBasicRemindersStateFlow(),
                connectivityRepository.isConnected
            ) { carePrograms, medRemindersRecords, basicRemindersRecords, isOnline ->
                emitCombinedState(carePrograms, medRemindersRecords, basicRemindersRecords, isOnline)
            }.collect {}
        }
    }

    private suspend fun emitCombinedState(
        carePrograms: List<CareProgram>,
        medRemindersRecords: List<MedicationReminder>,
        basicRemindersRecords: List<BasicReminder>,
        isOnline: Boolean)
    {
        // UI is in error state when the user is offline and nothing has been stored yet
        val hasNeverBeenSavedDB = carePrograms.isEmpty() &&
            medRemindersRecords.isEmpty() &&  basicRemindersRecords.isEmpty()

        // For example, offline with 0 programs, 0 medication and 0 basic reminders gives Error.
        // Offline with one cached medication reminder still gives Success with the stored data.
        if (hasNeverBeenSavedDB && !isOnline) {
            uiStateFlow.emit(UIState.Error)
            return
        }
        val programUser = programUserRepository.programUser
        // Falls back to false when programUser is null or no flag of that type is enabled.
        val onboardingHealthGoalFeatureFlagEnabled = programUser?.featureFlags?.any {
            it.featureFlagType == "MOBILE_ENABLE_ONBOARDING_HEALTH_GOAL" && it.isEnabled
        } ?: false
        val healthGoals = programUser?.memberHealthGoal

        // A goal is shown only when the remote day-1 flag, the user-level flag and a non-null goal
        // are all present; any missing condition yields null.
        val healthGoal = when {
            (flagChecker.isDay1ActivationFlowEnabled
                && onboardingHealthGoalFeatureFlagEnabled
                && healthGoals != null ) -> {
                HealthGoalsEnum.finEnumByHealthGoal(healthGoals)
            }
            else -> null
        }

        // When programUser is null, the name and day fields are null, but Success is still emitted
        // with the reminder and program lists.
        val profileData = ProfileData(
            firstName = programUser?.firstName,
            lastName = programUser?.lastName,
            daysOnApp = programUser?.getDayInProgram(),
            healthReminders = basicRemindersRecords,
            medicationReminders = medRemindersRecords,
            careProgramList = carePrograms,
            healthGoal = healthGoal,
        )
        uiStateFlow.emit(UIState.Success(profileData))
    }

    fun addHealthReminderTapped() {
        logger.logAddHealthReminderTapped()
    }

    fun addMedicationReminderTapped() {
        logger.logAddMedicationReminderTapped()
    }

    /**
     * Only the first swipe after each resume is logged; later swipes return early until
     * handleOnResume resets the flag.
     */
    fun enrolledCareProgramCardSwiped() {
        if (cardSwiped) {
            return
        }
        logger.logEnrolledCareProgramsSwiped()
        cardSwiped = true
    }

    fun enrolledCareProgramCardTapped(careProgram: CareProgram) {
        logger.logEnrolledCareProgramCardTapped(careProgram.programName)
    }

    fun enrolledCareProgramInfoTapped() {
        logger.logEnrolledCareProgramInfoTapped()
    }

    /**
     * Without a user id, no request is made and the null case is reported instead. Any exception
     * from the fetch is caught and reported, so the coroutine does not fail. Fresh programs reach
     * the UI through enrolledCareProgramsStateFlow and the combine in init.
     */
    fun fetchAndSaveEnrolledCareProgramsToDB() {
        viewModelScope.launch {
            try {
                Timber.d("inside ProfileComposeViewModel fetchAndSaveEnrolledCareProgramsToDB")
                val programUserId = programUserRepository.programUser?.id
                if (programUserId == null) {
                    HandleNetworkErrorUtil.handleNullResponseException("fetchAndSaveEnrolledCareProgramsToDB")
                } else {
                    Timber.d("inside ProfileComposeViewModel programUserId not null, fetching care programs now...")
                    wellframeApiRepository.fetchEnrolledCareProgramsAndSaveToDB(programUserId)
                }
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(e, "fetchAndSaveEnrolledCareProgramsToDB")
            }
        }
    }

    fun getHealthTopicEnabled(): Flow<Boolean> = healthTopicEnabledFlow

    fun getLogger() = logger

    fun getState() = stateFlow

    /**
     * Basic reminders are marked seen before medication reminders, in sequence within one
     * coroutine.
     */
    fun handleOnPause() {
        logger.logProfileOnPause()
        viewModelScope.launch {
            healthRemindersRepository.markUnseenRemindersAsSeen()
            medicationReminderRepository.markUnseenMedRemindersAsSeen()
        }
    }

    /**
     * Each resume refetches care programs and re-arms swipe logging for the new visit.
     */
    fun handleOnResume() {
        logger.logProfileOnResume()
        viewModelScope.launch {
            fetchAndSaveEnrolledCareProgramsToDB()
        }
        cardSwiped = false
    }

    /**
     * Flips the state, saves the new value and logs it: expanding logs load-more, collapsing logs
     * collapse.
     */
    fun healthReminderListExpandedToggled() {
        healthReminderListExpandedState.value = !healthReminderListExpandedState.value
        val isExpanded = healthReminderListExpanded.value
        setHealthRemindersListExpanded(userPrefs, isExpanded)
        if (isExpanded) {
            logger.logLoadMoreTapped(Type.BASIC_REMINDER)
        } else {
            logger.logCollapseTapped(Type.BASIC_REMINDER)
        }
    }

    fun isHealthReminderListExpanded() = healthReminderListExpanded

    fun isMedicationListExpanded() = medicationListExpanded

    /**
     * Mirrors the health list toggle but tags events as medication reminders.
     */
    fun medicationListExpandedToggled() {
        medicationListExpandedState.value = !medicationListExpandedState.value
        val isExpanded = medicationListExpanded.value
        setMedicationRemindersListExpanded(userPrefs, isExpanded)
        if (isExpanded) {
            logger.logLoadMoreTapped(Type.MEDICATION_REMINDER)
        } else {
            logger.logCollapseTapped(Type.MEDICATION_REMINDER)
        }
    }

    fun reminderTileTapped(reminder: PatientReminder) {
        logger.logReminderTileTapped(reminder)
    }

    /**
     * Loading is the first value, Success carries the assembled ProfileData, and Error means
     * offline with nothing stored.
     */
    sealed class UIState {
        object Loading : UIState()
        class Success(val data: ProfileData) : UIState()
        object Error : UIState()
    }
}
