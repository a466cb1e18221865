/*
 * Backs the settings screen by reading and writing per-app and per-user shared preferences,
 * mirroring each toggle in a state flow, and passing user actions to logging, step goal, biometric
 * and navigation helpers. Firebase flags arrive through a collector that runs in viewModelScope,
 * while local flags load once at creation. A flag toggle is saved through the feature flag
 * repository and then patched into both lists by flag name. Several flows are seeded from
 * preferences during construction, so the preference fields must be initialized before them.
 * Access checks come from the current program user's email and user type.
 */
package com.valtarel.me.ui.settings.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.telephony.PhoneNumberUtils
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.FeatureFlagSetting
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository
import com.valtarel.me.logger.model.LoggerDataHospital
import com.valtarel.me.logger.model.LoggerDataProgramUser
import com.valtarel.me.logger.model.MobileEventsMetadata
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.ContactLinkType
import com.valtarel.me.model.UserType
import com.valtarel.me.networking.BaseController
import com.valtarel.me.policies.model.OpenSourceLibrary
import com.valtarel.me.policies.ui.OpenSourcePolicyViewModel
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.getDatePref
import com.valtarel.me.preference.getDeviceId
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setDatePref
import com.valtarel.me.settings.StepCountSettingsViewModel
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.stepCount.TrackingState
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.ui.settings.enum_.TermsAndAgreementsEnum
import com.valtarel.me.ui.settings.util.DefaultNetworkChecker
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.StringProvider
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * View model for the settings screen.
 */
class SettingsViewModel(
    private val programUserRepository: ProgramUserRepository,
    val featureFlagRepository: FeatureFlagRepository,
    val firebaseFlagRepository: FirebaseFlagRepository,
    private val settingLoggerFacade: SettingsLoggerFacade,
    openSourcePolicyViewModel: OpenSourcePolicyViewModel,
    private val stepCountSettingsViewModel: StepCountSettingsViewModel,
    private val stepGoalApi: StepGoalApi,
    val biometricDeviceRepository: BiometricDeviceRepository,
    val biometricDeviceAdminListViewModel: BiometricDeviceAdminListViewModel,
    val firebaseFlagChecker: FirebaseFlagChecker,
    val healthConnectManager: HealthConnectManager,
    val defaultNetworkChecker: DefaultNetworkChecker
) : ViewModel() {

    /**
     * Public and mutable so FirebaseFlagsCollector can write to it; it starts empty until the
     * first emission arrives.
     */
    val firebaseFeatureFlagsMutableStateFlow = MutableStateFlow(listOf<FeatureFlagSetting>())
    val firebaseFeatureFlags: StateFlow<List<FeatureFlagSetting>> =
        firebaseFeatureFlagsMutableStateFlow

    /**
     * Filled once by the second init coroutine and afterwards changed only by
     * updateFirebaseOrFeatureFlagToggle.
     */
    val localFeatureFlagsMutableStateFlow = MutableStateFlow(listOf<FeatureFlagSetting>())
    val localFeatureFlags: StateFlow<List<FeatureFlagSetting>> =
        localFeatureFlagsMutableStateFlow

    /**
     * Exposes the open source view model's event object itself, so observers here receive that
     * view model's emissions.
     */
    val openSourceLibraryList: SingleLiveEvent<List<OpenSourceLibrary>> = openSourcePolicyViewModel.libraryList

    /**
     * The step tracking dialog flags are stored per user, while the other preferences in this
     * class are stored per app.
     */
    private val userPreferences: SharedPreferences = getUserSessionScope().get(named("PER_USER_PREFERENCES"))
    private val appPreferences: SharedPreferences = KoinJavaComponent.get(
        clazz = SharedPreferences::class.java,
        qualifier = named("PER_APP_PREFERENCES")
    )

    /**
     * Property initializers run in declaration order, so appPreferences must stay above this and
     * the following seeded flows.
     */
    private val programDateMutable = MutableStateFlow(loadProgramDateFormatted())
    val programDateFormatted: StateFlow<String> = programDateMutable

    private val taskCompletionSoundMutable = MutableStateFlow(taskCompletionSoundPreference)
    private val taskCompletionSoundState: StateFlow<Boolean> = taskCompletionSoundMutable

    private val checklistStepTrackerMutable =
        MutableStateFlow(getChecklistStepTrackerPreference())
    private val checklistStepTracker: StateFlow<Boolean> = checklistStepTrackerMutable

    /**
     * Seeded once at construction; it changes afterwards only through
     * toggleStepsAutomaticallyPreference.
     */
    private val stepsAutomaticallyMutable = MutableStateFlow(getStepsAutomaticallyPreference())
    private val trackStepsAutomatically: StateFlow<Boolean> = stepsAutomaticallyMutable

    init {
        // Collects for the whole life of viewModelScope; each emission overwrites any patch made
        // by a toggle since the last emission.
        viewModelScope.launch {
            firebaseFlagRepository.featureFlagSettingsFlow
                .collect(FirebaseFlagsCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            localFeatureFlagsMutableStateFlow.value =
                featureFlagRepository.getCurrentFeatureFlagSettings()
        }
    }

    val emailAddress: String?
        get() = programUserRepository.programUser?.email

    /**
     * Returns null when no date is stored, while loadProgramDateFormatted falls back to the
     * current time instead.
     */
    val programDateFromPrefs: Date?
        get() = appPreferences.getDatePref("key_task_date", null)

    private fun buildFeedbackEmailBody(context: Context) =
        context.getString(R.string.feedback_email_body) + "\n" + buildMetadataJson()

    private fun getChecklistStepTrackerPreference(): Boolean {
        val key = "physical_activity_task_enabled"
        val defaultValue = stepCountSettingsViewModel.getDefaultPhysicalActivityTaskToggleState()
        return appPreferences.getBoolean(key, defaultValue)
    }

    private fun loadProgramDateFormatted(): String {
        // Uses the current time as the default, so a first launch shows today's date.
        val savedDate = appPreferences.getDatePref("key_task_date", Date())
        // Gives the full weekday name, the abbreviated month, a two-digit day and a four-digit
        // year in the device locale.
        val dateFormat: DateFormat = SimpleDateFormat("EEEE MMM dd, yyyy", Locale.getDefault())
        return if (savedDate != null) dateFormat.format(savedDate) else ""
    }

    /**
     * Writes the date first and then re-reads it through loadProgramDateFormatted, so the flow
     * shows exactly what was stored.
     */
    fun saveProgramDate(savedDate: Date) {
        appPreferences.setDatePref("key_task_date", savedDate)
        programDateMutable.value = loadProgramDateFormatted()
    }

    /**
     * Saves the setting, then swaps it into both lists in place of any entry whose flag name
     * matches. A list with no match stays the same, and nothing is ever appended.
     */
    fun updateFirebaseOrFeatureFlagToggle(featureFlagSetting: FeatureFlagSetting) {
        viewModelScope.launch {
            featureFlagRepository.updateFeatureFlagSetting(featureFlagSetting)
            firebaseFeatureFlagsMutableStateFlow.value = firebaseFeatureFlagsMutableStateFlow.value.map {
                if (it.featureFlag.name == featureFlagSetting.featureFlag.name) featureFlagSetting else it
            }
            localFeatureFlagsMutableStateFlow.value = localFeatureFlagsMutableStateFlow.value.map {
                if (it.featureFlag.name == featureFlagSetting.featureFlag.name) featureFlagSetting else it
            }
        }
    }

    /**
     * Returns an empty string when there is no program user. It throws if the user's id, hospital,
     * hospital id or verification code is null.
     */
    private fun buildMetadataJson(): String {
        val programUser = programUserRepository.programUser ?: return ""

        val metadata = MobileEventsMetadata(
            LoggerDataProgramUser(programUser.id!!),
            LoggerDataHospital(programUser.hospital?.id!!),
            programUser.verificationCode!!,
            appPreferences.getDeviceId()
        )
        return BaseController.GSON.toJson(metadata)
    }

    /**
     * apply() writes to disk asynchronously, and the flow is updated right away so the UI does not
     * wait for the write.
     */
    fun saveChecklistStepTrackerPreference(isChecked: Boolean) {
        appPreferences.edit().putBoolean("physical_activity_task_enabled", isChecked).apply()
        checklistStepTrackerMutable.value = isChecked
    }

    fun shouldShowDeveloperMode(): Boolean {
        return isInternalStaffUser()
    }

    fun canAccessFeatureFlagsOrDebuggingToolsInSettings(): Boolean {
        // Because isReleaseBuild returns true, this returns false for every user as written.
        return isInternalStaffUser() && !BuildConfigWrapper.isReleaseBuild()
    }

    fun canAccessChangeProgramDaysInSettings(): Boolean {
        return isAdminUser()
    }

    /**
     * Returns false when there is no program user.
     */
    private fun isAdminUser(): Boolean {
        val programUser = programUserRepository.programUser
        return programUser?.userType == UserType.ADMIN
    }

    /**
     * Returns true only when the user's email contains the suffix. A null user or a null email
     * gives false.
     */
    private fun isInternalStaffUser(): Boolean {
        val staffEmailSuffix = "@company.example"
        val programUser = programUserRepository.programUser
        return programUser?.email?.contains(staffEmailSuffix) == true
    }

// LOGGING

    fun logOnResumeEvent() {
        this.settingLoggerFacade.logScreenResumeEvent()
    }

    fun logOnPauseEvent() {
        this.settingLoggerFacade.logScreenPauseEvent()
    }

    /**
     * Any enum value not listed here logs nothing.
     */
    fun logTermsAndAgreementsEvent(termsAndAgreementsEnum: TermsAndAgreementsEnum) {
        when (termsAndAgreementsEnum) {
            TermsAndAgreementsEnum.PRIVACY_POLICY -> settingLoggerFacade.logPrivacyPolicyItemTapped()
            TermsAndAgreementsEnum.END_USER_LICENSE_AGREEMENT -> settingLoggerFacade.logEulaItemTapped()
            TermsAndAgreementsEnum.OPEN_SOURCE_INFORMATION -> settingLoggerFacade.logOpenSourceItemTapped()
            TermsAndAgreementsEnum.LEGAL_NOTICES -> settingLoggerFacade.logLegalNoticesItemTapped()
            else -> { /* Intentionally blank */
            }
        }
    }

    // CONFIG INFO
    fun getAccessCode(): String {
        // Returns an empty string when there is no user or no verification code.
        val programUser = programUserRepository.programUser
        return programUser?.verificationCode ?: ""
    }

    val isUserEligibleForBiometrics: Boolean
        get() {
            val programUser = programUserRepository.programUser
            // A user with no supported device types, or no user at all, counts as ineligible.
            val supportedTypes = programUser?.getSupportedBiometricDeviceTypes() ?: emptyList()
            return supportedTypes.isNotEmpty()
        }


    fun getConnectedBiometricDeviceName(): String {
        val deviceList = biometricDeviceAdminListViewModel.biometricDevices.value
        // Only the first device is reported; a null or empty list gives an empty string.
        return if (!deviceList.isNullOrEmpty()) deviceList[0].peripheral.name else ""
    }

    fun doesUserHaveConnectedBiometricDevices() =
        biometricDeviceRepository.hasBiometricDevices()

    /**
     * Returns the hospital name, a display form of the contact link, and the link type. The name
     * is empty without a hospital. The link is empty when the hospital or the link is missing.
     */
    fun getAppAccessDescriptionValue(): Triple<String, String, ContactLinkType?> {
        val programUser = programUserRepository.programUser
        val hospital = programUser?.hospital
        val hospitalName = hospital?.name ?: ""
        var hospitalContactLink = ""
        if (hospital != null) {
            val contactLink = hospital.contactLink
            if (contactLink != null) {
                // A PHONE link is formatted for the device's country and an EMAIL link is shown
                // unchanged. Any other type yields a single space, unlike the empty string used
                // when no link exists.
                hospitalContactLink = when (hospital.contactLinkType) {
                    ContactLinkType.PHONE -> {
                        val phoneNumber = PhoneNumberUtils.formatNumber(
                            contactLink,
                            Locale.getDefault().country
                        )
                        // Falls back to an empty string if the phone formatting step yields null.
                        StringProvider.formatStringAsPhoneNumber(phoneNumber) ?: ""
                    }

                    ContactLinkType.EMAIL -> contactLink
                    else -> " "
                }
            }
        }
        // The third element is null when there is no hospital.
        return Triple(hospitalName, hospitalContactLink, hospital?.contactLinkType)
    }

    /**
     * Its hard-coded true makes every release check in this class pass.
     */
    object BuildConfigWrapper {
        fun isReleaseBuild() = true
    }

    @SuppressLint("LogNotTimber")
    fun launchSubmitFeedback(context: Context) {
        appPreferences.getStringPref("custom environment", null)
        Log.d("submit feedback", "Submit Feedback Button Tapped from staging build!")
    }

    /**
     * Reads the repository from Koin instead of the injected one. It gives false when there is no
     * user or no hospital, and it throws if a hospital exists but specificConsentEnabled is null.
     */
    fun getSpecificConsentNeeded(): Boolean =
        KoinJavaComponent.get<ProgramUserRepository>(
            clazz = ProgramUserRepository::class.java
        ).programUser?.hospital?.let { it.specificConsentEnabled!! } ?: false

    fun navigateBackToMainActivity(context: Context) {
        // The extra marks the launch as coming from settings for MainActivity to read.
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            putExtra("fromSettings", true)
        })
    }

    /**
     * Always throws a RuntimeException, and nothing here catches it.
     */
    fun crashApp() {
        throw RuntimeException("Crash!")
    }

    /**
     * The flow changes only through this setter, so edits made to this key elsewhere do not reach
     * observers until the view model is recreated.
     */
    fun saveTaskCompletionSoundPreference(isChecked: Boolean) {
        appPreferences.edit().putBoolean("task_sound_completion", isChecked).apply()
        taskCompletionSoundMutable.value = isChecked
    }

    /**
     * Defaults to true, so the sound is on until the user turns it off.
     */
    val taskCompletionSoundPreference: Boolean
        get() {
            val key = "task_sound_completion"
            val defaultValue = true
            return appPreferences.getBoolean(key, defaultValue)
        }

    val taskCompletionSoundStateFlow: StateFlow<Boolean>
        get() = taskCompletionSoundState

    val checklistStepTrackerStateFlow: StateFlow<Boolean>
        get() = checklistStepTracker


    /**
     * True only when tracking is PASSIVE and the dialog flag for the active provider is set. The
     * Firebase Health Connect flag decides which key is read, and both keys default to false.
     */
    fun getStepsAutomaticallyPreference(): Boolean {
        val physicalActivityTaskEnabledByUser =
            TrackingStateRepository.getTrackingState() == TrackingState.PASSIVE

        return if (isHealthConnectFlagEnabled()) {
            userPreferences.getBooleanPref(
                "connect_to_health_connect_dialog",
                false
            ) && physicalActivityTaskEnabledByUser
        } else {
            userPreferences.getBooleanPref(
                "connect_to_google_fit_dialog",
                false
            ) && physicalActivityTaskEnabledByUser
        }
    }

    fun isHealthConnectFlagEnabled(): Boolean {
        return firebaseFlagChecker.isHealthConnectEnabled()
    }

    val trackStepsAutomaticallyStateFlow: StateFlow<Boolean>
        get() = trackStepsAutomatically

    /**
     * The flow always receives isChecked. Only turning the option off while tracking is PASSIVE
     * writes false to the tracking repository; turning it on changes nothing stored.
     */
    fun toggleStepsAutomaticallyPreference(isChecked: Boolean) {
        val trackingState = TrackingStateRepository.getTrackingState()
        var actualIsChecked = isChecked
        if (trackingState == TrackingState.PASSIVE && !isChecked) {
            actualIsChecked = false
            TrackingStateRepository.updateSettingsRepository(false)
        }
        stepsAutomaticallyMutable.value = actualIsChecked
    }

    fun isHealthConnectPermissionsGranted(): Boolean {
        // Reads a snapshot of the current value, not a stream.
        return healthConnectManager.permissionsGranted.value
    }

    /**
     * Turning the option on posts a goal of 5000 steps and turning it off posts 0. Without a
     * network connection nothing is posted, and the request is neither retried nor reported.
     */
    fun updateStepGoal(isChecked: Boolean) {
        if (defaultNetworkChecker.hasNetworkConnection()) {
            if (isChecked) {
                val targetStepCountGoal = 5000
                stepGoalApi.postNewStepGoal(targetStepCountGoal)
            } else {
                stepGoalApi.postNewStepGoal(0)
            }
        }
    }


}
