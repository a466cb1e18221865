/*
 * Builds the settings screen from the settings XML resource and then adjusts its entries for the
 * signed-in program user: which rows stay, their titles and summaries, and what a tap does.
 * onCreatePreferences is the only entry point. It binds every lateinit field first and then runs
 * the setup steps in a fixed order, because each step reads fields bound in that first pass. Most
 * taps log through settingsLogger and start another activity. Logout asks for confirmation through
 * a dialog first, and biometric pairing returns through an activity-result launcher that then
 * opens the device list. A custom adapter decides where dividers are drawn.
 */
package com.valtarel.me.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDevicesAdminListActivity
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.common.ActivityResultProcessor
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.featureFlags.FeatureFlagSettingsActivity
import com.valtarel.me.login.LogoutActivity
import com.valtarel.me.logger.model.LoggerDataHospital
import com.valtarel.me.logger.model.LoggerDataProgramUser
import com.valtarel.me.logger.model.MobileEventsMetadata
import com.valtarel.me.model.ContactLinkType
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.UserType
import com.valtarel.me.networking.BaseController
import com.valtarel.me.policies.ui.EulaPolicyActivity
import com.valtarel.me.policies.ui.LegalPolicyActivity
import com.valtarel.me.policies.ui.OpenSourcePolicyActivity
import com.valtarel.me.policies.ui.PrivacyPolicyActivity
import com.valtarel.me.preference.getDatePref
import com.valtarel.me.preference.getDeviceId
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setDatePref
import com.valtarel.me.ui.theme.composables.webview.WFComposeWebViewActivity
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.LoggingUtil
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.alertDialogCritical
import com.valtarel.me.view.DateDialogPreference
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class WellframeSettingsFragment : PreferenceFragmentCompat() {

    private val buildEnvironment = "STAGING"
    /**
     * Resolved from Koin with the named qualifier when the fragment instance is constructed, not
     * lazily. Both the task-date entry and the device ID read this same per-app store.
     */
    private val sharedPreferences: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
    private val programUserRepository: ProgramUserRepository by inject()
    /**
     * Read once at construction, and reading it forces the lazy repository injection on the line
     * above. Every later check that uses this field sees the user as it was then. Some methods
     * instead fetch programUser from the repository again at call time.
     */
    private val programUser: ProgramUser? = programUserRepository.programUser
    private val settingsLogger: SettingsLoggerFacade by inject()

    /**
     * Every lateinit field below is assigned in onCreatePreferences. Reading one before that, from
     * a setup helper or a listener, throws UninitializedPropertyAccessException.
     */
    private lateinit var titleSupportPreference: Preference
    private lateinit var settingsCategory: PreferenceGroup
    private lateinit var featureFlagsPreference: Preference
    private lateinit var submitFeedbackPreference: Preference
    private lateinit var crashPreference: Preference
    private lateinit var providerNamePreference: Preference
    private lateinit var providerNumberPreference: Preference
    private lateinit var userEmailPreference: Preference
    private lateinit var eulaPreference: Preference
    private lateinit var privacyPolicyPreference: Preference
    private lateinit var openSourcePreference: Preference
    private lateinit var legalNoticePreference: Preference
    private lateinit var manageAccountPreference: Preference
    private lateinit var versionNumberPreference: Preference
    private lateinit var verificationCodePreference: Preference
    private lateinit var logoutPreference: Preference
    private lateinit var stepCountPreferenceSetting: Preference
    private lateinit var securitySettingsPreference: Preference
    private lateinit var notificationSettingsPreference: Preference
    private lateinit var connectedDevicesPreference: Preference
    private lateinit var privacySettingsPreference: Preference
    private var activityResultListener: ActivityResultProcessor.OnActivityResultListener? = null

    /**
     * Has a side effect beyond its return value: it also sets the version row's title. It must
     * therefore run after versionNumberPreference is bound. The summary string is filled with
     * versionName and longVersionCode, both read from this app's own package info.
     */
    private fun buildVersionSummary(): String {
        versionNumberPreference.title =
            capitalizeTitle(getString(R.string.pref_dialog_title_version_number))
        return try {
            val versionName: String =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
            val versionCode = requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            ).longVersionCode.toString()
            resources.getString(R.string.pref_summary_version, versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            LoggingUtil.logException(e)
            ""
        }
    }

    /**
     * Any key missing from R.xml.settings makes its `!!` throw here and the screen fails to open.
     * The setup calls after the binding block depend on every field being assigned.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        privacySettingsPreference = findPreference(getString(R.string.pref_key_privacy_settings))!!
        connectedDevicesPreference =
            findPreference(getString(R.string.pref_key_connected_devices))!!
        stepCountPreferenceSetting = findPreference(getString(R.string.pref_key_step_count_settings))!!
        securitySettingsPreference = findPreference(getString(R.string.pref_key_security_settings))!!
        notificationSettingsPreference =
            findPreference(getString(R.string.pref_key_notification_settings))!!
        settingsCategory = findPreference(getString(R.string.pref_key_settings_category))!!
        featureFlagsPreference = findPreference(getString(R.string.pref_key_feature_flags))!!
        submitFeedbackPreference = findPreference(getString(R.string.pref_key_submit_feedback))!!
        eulaPreference = findPreference(getString(R.string.pref_key_eula))!!
        privacyPolicyPreference = findPreference(getString(R.string.pref_key_privacy_policy))!!
        openSourcePreference = findPreference(getString(R.string.pref_key_os))!!
        legalNoticePreference = findPreference(getString(R.string.pref_key_ln))!!
        manageAccountPreference = findPreference(getString(R.string.pref_key_manage_account))!!
        logoutPreference = findPreference(getString(R.string.pref_key_logout))!!
        versionNumberPreference = findPreference(getString(R.string.pref_key_version_number))!!
        verificationCodePreference = findPreference(getString(R.string.pref_key_verification_code))!!
        titleSupportPreference = findPreference(getString(R.string.pref_dialog_title_support))!!
        crashPreference = findPreference(getString(R.string.pref_key_crash))!!
        userEmailPreference = findPreference(getString(R.string.pref_key_user_email))!!
        providerNamePreference = findPreference(getString(R.string.pref_key_provider_name))!!
        providerNumberPreference = findPreference(getString(R.string.pref_key_provider_number))!!

        // The verification-code summary becomes null, shown as an empty summary, when no program
        // user was present at construction.
        versionNumberPreference.setSummary(buildVersionSummary())
        verificationCodePreference.summary = programUser?.verificationCode
        // Order matters. The task-date step throws when the user or their email is null, which
        // aborts all later setup. The connected-devices step adds settingsCategory back to the
        // screen before removing rows from it.
        setupTaskDateAndEmail()
        updatePreferenceTitles()
        setupLogout()
        setupConnectedDevices()
        setupFeatureFlags()
        setupSubmitFeedback()
        setupCrashPreference()
        assignViewIds()
        setupHospitalInformation()
    }

    /**
     * Supplies the divider-aware adapter below in place of the library default.
     */
    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return CustomPreferenceGroupAdapter(preferenceScreen!!)
    }

    /**
     * The RestrictedApi suppressions allow subclassing PreferenceGroupAdapter and calling its
     * divider setters, which the preference library marks as internal.
     */
    @SuppressLint("RestrictedApi")
    class CustomPreferenceGroupAdapter(preferenceGroup: PreferenceGroup) :
        PreferenceGroupAdapter(preferenceGroup) {

        @SuppressLint("RestrictedApi")
        override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            // The first row and every ordinary row get a divider only below them. A category
            // header after the first row gets a divider only above it, which separates each new
            // section from the one before. For example, at position 5 a PreferenceCategory allows
            // a divider above, while a plain Preference at position 5 allows one below.
            if (position == 0 || item !is PreferenceCategory) {
                holder.setDividerAllowedAbove(false)
                holder.setDividerAllowedBelow(true)
            } else {
                holder.setDividerAllowedAbove(true)
                holder.setDividerAllowedBelow(false)
            }
        }
    }

    /**
     * Sets the display titles and click handlers for the static rows. Every listener returns true,
     * which marks the click as handled. Most titles go through capitalizeTitle, but the
     * notification title keeps its resource casing.
     */
    private fun updatePreferenceTitles() {
        privacyPolicyPreference.title = capitalizeTitle(getString(R.string.pref_title_privacy_policy))
        eulaPreference.title = capitalizeTitle(getString(R.string.pref_title_eula))
        legalNoticePreference.title = capitalizeTitle(getString(R.string.pref_title_ln))
        stepCountPreferenceSetting.title = capitalizeTitle(getString(R.string.step_count_settings))
        securitySettingsPreference.title = capitalizeTitle(getString(R.string.security_settings))
        privacySettingsPreference.title = capitalizeTitle(getString(R.string.privacy_settings))
        notificationSettingsPreference.title = getString(R.string.notification_settings)
        manageAccountPreference.title = capitalizeTitle(getString(R.string.manage_account))


        // The three policy entries log a tap event before opening their screen. The open-source
        // and legal screens are started with a plain Intent instead of a start helper.
        privacyPolicyPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsLogger.logPrivacyPolicyItemTapped()
                PrivacyPolicyActivity.start(requireContext(), null, null, true)
                true
            }

        eulaPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            settingsLogger.logEulaItemTapped()
            EulaPolicyActivity.start(requireContext(), null, null, true)
            true
        }

        openSourcePreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            settingsLogger.logOpenSourceItemTapped()
            startActivity(Intent(requireContext(), OpenSourcePolicyActivity::class.java))
            true
        }
        legalNoticePreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            settingsLogger.logLegalNoticesItemTapped()
            startActivity(Intent(requireContext(), LegalPolicyActivity::class.java))
            true
        }

        titleSupportPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            openHelpCenter()
            true
        }

        stepCountPreferenceSetting.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(it.context, StepCountSettingsActivity::class.java))
            true
        }

        securitySettingsPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(it.context, SecuritySettingsActivity::class.java))
            true
        }

        notificationSettingsPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(it.context, NotificationSettingsActivity::class.java))
            true
        }

        // Uses the fragment's nullable context, while the three entries above use the clicked
        // preference's own context.
        manageAccountPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(context, ManageAccountActivity::class.java))
            true
        }

    }

    /**
     * Keeps the first character uppercase and lowercases the rest, so "PRIVACY POLICY" becomes
     * "Privacy policy". The input must be non-empty, since substring(0, 1) on an empty string
     * throws.
     */
    private fun capitalizeTitle(str: String): String {
        return str.substring(0, 1).uppercase() + str.substring(1).lowercase()
    }

    /**
     * A function object that receives the dialog builder from alertDialogCritical and fills in its
     * title, message and buttons. It holds the fragment so that the button handlers can log, start
     * activities and set the host activity's result.
     */
    private class LogoutDialog(private val fragment: WellframeSettingsFragment) :
        (AlertDialog.Builder) -> Unit {
        override fun invoke(builder: AlertDialog.Builder) {
            builder.setTitle(R.string.title_logout_dialog)
            builder.setMessage(R.string.message_logout_dialog)
            builder.setPositiveButton(R.string.title_logout_dialog) { di, which ->
                onLogoutConfirmed(
                    di,
                    which
                )
            }
            builder.setNegativeButton(R.string.dialog_cancel) { di, which ->
                onLogoutCanceled(
                    di,
                    which
                )
            }

            builder.create()
            builder.show()
        }

        /**
         * Only the confirm path logs the logout event. It starts LogoutActivity and sets RESULT_OK
         * with an empty Intent on the host activity, so whatever launched the settings screen sees
         * a successful result when it finishes.
         */
        private fun onLogoutConfirmed(di: DialogInterface, which: Int) {
            fragment.settingsLogger.logLogoutItemTapped()
            fragment.startActivity(Intent(fragment.requireContext(), LogoutActivity::class.java))
            fragment.requireActivity().setResult(Activity.RESULT_OK, Intent())

            di.dismiss()
        }

        private fun onLogoutCanceled(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Titles the feature-flag row and clears its click listener, then removes the row from the
     * top-level screen, so it is never shown here.
     */
    private fun setupFeatureFlags() {
        featureFlagsPreference.title = capitalizeTitle(getString(R.string.pref_title_feature_flags))
        val companyEmail = isCompanyEmail()
        featureFlagsPreference.onPreferenceClickListener = null
        preferenceScreen.removePreference(featureFlagsPreference)
    }

    private fun openFeatureFlagSettings(): Boolean {
        startActivity(FeatureFlagSettingsActivity.getStartingIntent(requireActivity()))
        return true
    }

    /**
     * The privacy row stays only when the user's hospital has specific consent enabled. The
     * connected-devices row stays only when the user supports at least one biometric device type.
     * Rows that are not kept are taken out of settingsCategory.
     */
    private fun setupConnectedDevices() {
        connectedDevicesPreference.title =
            capitalizeTitle(getString(R.string.connected_devices))
        addSettingsGroup(settingsCategory)

        val privacySettingsEnabled = isSpecificConsentEnabled()

        if (privacySettingsEnabled) {
            setupPrivacySettingsEntry()
        } else {
            removeSettingsPreference(privacySettingsPreference)
        }

        // Throws when the repository currently holds no program user, because
        // getSupportedBiometricTypes uses `!!`.
        val supportedBiometricTypes = getSupportedBiometricTypes()
        if (supportedBiometricTypes.isNotEmpty()) {
            setupBiometricDevicesEntry()
        } else {
            removeSettingsPreference(connectedDevicesPreference)
        }
    }

    /**
     * Gives each row a fixed view ID so its list item can be found by ID. The rows removed earlier
     * still receive IDs, which has no visible effect.
     */
    private fun assignViewIds() {
        notificationSettingsPreference.setViewId(R.id.notification_settings_preference)
        privacySettingsPreference.setViewId(R.id.privacy_settings_preference)
        connectedDevicesPreference.setViewId(R.id.connected_devices_preference)
        settingsCategory.setViewId(R.id.permissions_header_preference)
        featureFlagsPreference.setViewId(R.id.feature_flag_preference)
        submitFeedbackPreference.setViewId(R.id.submit_feedback_preference)
        eulaPreference.setViewId(R.id.end_user_license_agreement_preference)
        privacyPolicyPreference.setViewId(R.id.privacy_policy_preference)
        openSourcePreference.setViewId(R.id.open_source_preference)
        legalNoticePreference.setViewId(R.id.legal_notices_preference)
        manageAccountPreference.setViewId(R.id.manage_account_preference)
        logoutPreference.setViewId(R.id.log_out_preference)
        versionNumberPreference.setViewId(R.id.version_number_preference)
        verificationCodePreference.setViewId(R.id.access_code_preference)
        titleSupportPreference.setViewId(R.id.support_preference)
        crashPreference.setViewId(R.id.crash_preference)
    }

    /**
     * Only admins keep the task-date row, and it starts from the stored date. Everyone else has it
     * removed from the account category. The email summary is set for both kinds of user.
     */
    private fun setupTaskDateAndEmail() {
        if (isAdminUser()) {
            val taskDatePreference =
                findPreference<DateDialogPreference>(getString(R.string.pref_key_task_date))!!

            // Falls back to the current date when nothing is stored. The result is formatted as
            // yyyy-MM-dd, for example 2-Mar of a year becomes "YYYY-03-02", and used as the
            // dialog's initial value.
            val taskDate = sharedPreferences.getDatePref("key_task_date", DateUtil.now())
            val timeUtil = KoinJavaComponent.get<TimeUtil>(TimeUtil::class.java)
            taskDatePreference.onSetInitialValue(
                timeUtil.format(
                    taskDate!!,
                    "yyyy-MM-dd"
                )
            )

            // Stores the date held by the preference itself, in epoch milliseconds, and ignores
            // the listener's newValue argument. Returning true accepts the change.
            taskDatePreference.setOnPreferenceChangeListener { _, _ ->
                sharedPreferences.setDatePref(
                    "key_task_date",
                    taskDatePreference.date.time
                )
                true
            }
        } else {
            val accountCategory =
                findPreference<PreferenceCategory>(getString(R.string.pref_key_category_account))!!
            val taskDatePreference =
                findPreference<Preference>(getString(R.string.pref_key_task_date))!!
            accountCategory.removePreference(taskDatePreference)
        }
        // Throws NullPointerException when there is no program user or the user has no email.
        userEmailPreference.summary = programUser?.email!!
    }

    /**
     * Reads the user from the repository at call time, not from the field cached at construction.
     */
    private fun getSupportedBiometricTypes(): List<BiometricType> {
        return KoinJavaComponent.get<ProgramUserRepository>(ProgramUserRepository::class.java).programUser!!
            .getSupportedBiometricDeviceTypes()
    }

    private fun openBiometricDevicesAdminList() {
        startActivity(BiometricDevicesAdminListActivity.getStartingIntent(requireActivity()))
    }

    /**
     * Adds settingsCategory to the screen again, as setupConnectedDevices already did, and then
     * wires the connected-devices tap.
     */
    private fun setupBiometricDevicesEntry() {
        addSettingsGroup(settingsCategory)

        connectedDevicesPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // The device repository decides the route at tap time. With devices already
                // registered, the tap opens the admin list directly. With none registered, it
                // starts the pairing flow first.
                if (KoinJavaComponent.get<BiometricDeviceRepository>(BiometricDeviceRepository::class.java).hasBiometricDevices()) {
                    openBiometricDevicesAdminList()
                } else {
                    startBiometricActivity()
                }
                true
            }
    }

    /**
     * Launches the pairing flow through the result launcher, so its outcome is handled in the
     * launcher's callback.
     */
    private fun startBiometricActivity() {
        val intent = BiometricActivity.newIntent(requireActivity())
        biometricActivityLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. Only RESULT_OK, which the pairing flow returns on
     * success, enters the body.
     */
    private val biometricActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                openBiometricDevicesAdminList()
                // The cast assumes the host is WellframeSettingsActivity; any other host would
                // throw ClassCastException when a listener is set.
                if (activityResultListener != null) {
                    (activity as WellframeSettingsActivity).removeActivityOnResultListener(
                        activityResultListener!!
                    )
                }
            }
        }

    /**
     * Clears both listeners before removing the row from settingsCategory, so the detached row
     * keeps no callbacks into this fragment.
     */
    private fun removeSettingsPreference(preference: Preference) {
        preference.onPreferenceChangeListener = null
        preference.onPreferenceClickListener = null
        settingsCategory.removePreference(preference)
    }

    /**
     * Adds the group to the root screen. This helper is used for settingsCategory only.
     */
    private fun addSettingsGroup(group: PreferenceGroup) {
        preferenceScreen.addPreference(group)
    }

    private fun buildUserMetadataJson(): String {
        val repo = KoinJavaComponent.get<ProgramUserRepository>(ProgramUserRepository::class.java)
        val progrmUser = repo.programUser!!
        val loggerDataProgramUser = LoggerDataProgramUser(progrmUser.id!!)
        val loggerDataHospital = LoggerDataHospital(progrmUser.hospital?.id!!)
        val loggerMobileEventMetadata = MobileEventsMetadata(
            loggerDataProgramUser,
            loggerDataHospital,
            progrmUser.verificationCode!!,
            sharedPreferences.getDeviceId()
        )
        return BaseController.GSON.toJson(loggerMobileEventMetadata)
    }

    /**
     * Compares the enum constant by identity. A missing user or user type yields false, which
     * means the task-date row is removed.
     */
    private fun isAdminUser(): Boolean {
        return programUser?.userType === UserType.ADMIN
    }

    /**
     * Returns false when the user or their email is missing.
     */
    private fun isCompanyEmail(): Boolean {
        return programUser?.email?.contains("@company.example") ?: false
    }

    /**
     * A missing user or hospital yields false. A hospital whose specificConsentEnabled is null
     * makes `!!` throw.
     */
    private fun isSpecificConsentEnabled(): Boolean {
        return KoinJavaComponent.get<ProgramUserRepository>(ProgramUserRepository::class.java).programUser?.hospital
            ?.let { it.specificConsentEnabled!! }
            ?: false
    }

    /**
     * Tapping logout only shows the confirmation dialog. The actual logout happens in
     * LogoutDialog's positive button.
     */
    private fun setupLogout() {
        logoutPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            alertDialogCritical(requireContext(), LogoutDialog(this))
            true
        }
    }

    /**
     * Removes the crash row from the top-level screen every time this runs.
     */
    private fun setupCrashPreference() {
        val companyEmail = isCompanyEmail()
        preferenceScreen.removePreference(crashPreference)
    }

    /**
     * Sets the feedback title and a tap handler that only writes an info log line and reports the
     * click as handled.
     */
    private fun setupSubmitFeedback() {
        submitFeedbackPreference.title =
            capitalizeTitle(getString(R.string.pref_title_submit_feedback))
        val feedbackEmailPath = sharedPreferences.getStringPref("custom environment", null)
        submitFeedbackPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                Log.i("submit feedback", "Submit Feedback Button Tapped from non-staging build!")
                true
            }
    }

    private fun sendFeedbackEmail(
        emailAddress: String,
        emailSubject: String,
        emailBody: String
    ): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mailto:")
        intent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(
                emailAddress
            )
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        return true
    }

    /**
     * Fills the "access provided by" section from the hospital of the program user captured at
     * construction. With no user or hospital, neither branch runs and the contact summary ends up
     * null.
     */
    private fun setupHospitalInformation() {
        val accessProvidedByCategory =
            findPreference<PreferenceGroup>(getString(R.string.pref_key_access_provided_by))!!
        var providerNumberValue: String? = null
        programUser?.hospital?.let { hospital ->
            providerNamePreference.title = hospital.name
            // A hospital with no contact link loses the contact row. The summary set after this
            // block is then null.
            if (hospital.contactLink == null) {
                accessProvidedByCategory.removePreference(providerNumberPreference)
            }
            // The link type picks the row title and the shown value. PHONE formats the number for
            // the device's country and then applies formatPhoneNumber. EMAIL shows the link
            // unchanged. Any other type shows "N/A".
            hospital.contactLink?.let { contactLink ->
                when (hospital.contactLinkType) {
                    ContactLinkType.PHONE -> {
                        providerNumberPreference.title = getString(R.string.phone_number)
                        providerNumberValue =
                            formatPhoneNumber(
                                PhoneNumberUtils.formatNumber(
                                    contactLink,
                                    Locale.getDefault().country
                                )
                            )
                    }
                    ContactLinkType.EMAIL -> {
                        providerNumberPreference.title = getString(R.string.email)
                        providerNumberValue = contactLink
                    }
                    else -> providerNumberValue = "N/A"
                }
                // The click handler reads providerNumberValue, the local variable captured by the
                // lambda, when the tap happens. A PHONE tap therefore dials the formatted number,
                // such as "tel:(415) 555-0100", and an EMAIL tap sends to the address. Any other
                // type only shows a toast and writes a debug log.
                providerNumberPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    when (hospital.contactLinkType) {
                        ContactLinkType.PHONE -> {
                            launchContactIntent(
                                context as FragmentActivity,
                                Intent.ACTION_DIAL,
                                "tel:$providerNumberValue",
                                getString(R.string.phone)
                            )
                        }
                        ContactLinkType.EMAIL -> {
                            launchContactIntent(
                                context as FragmentActivity,
                                Intent.ACTION_SENDTO,
                                "mailto:$providerNumberValue",
                                getString(R.string.email)
                            )
                        }
                        else -> {
                            Toast.makeText(
                                context,
                                "No app found to handle this action",
                                Toast.LENGTH_SHORT
                            ).show()
                            Timber.d("setupHospitalInformation - No app found to handle this action")
                        }
                    }
                    true
                }
            }
        }
        // Runs for every case, so the summary is the value computed above, or null when no contact
        // link was processed.
        providerNumberPreference.summary = providerNumberValue
    }

    private fun throwTestCrash(): Boolean {
        throw RuntimeException("Crash!")
    }

    /**
     * Opens the web view activity, passing the help-center URL and the title through the
     * "extra_web_url" and "extra_web_title" extras.
     */
    private fun openHelpCenter() {
        val context = requireContext()
        val intent = Intent(context, WFComposeWebViewActivity::class.java).apply {
            putExtra("extra_web_url", context.getString(R.string.help_center_url))
            putExtra("extra_web_title", context.getString(R.string.help))
        }
        context.startActivity(intent)
    }

    // Rewrites 12- and 14-character numbers into "(xxx) xxx-xxxx" / "x (xxx) xxx-xxxx"; others pass through.
    private fun formatPhoneNumber(phoneNumber: String): String {
        var formattedPhoneNumber = phoneNumber
        // The choice depends only on the length. The characters at the skipped positions are
        // dropped whatever they are. For a 12-character input, "415-555-0100" gives "415", "555"
        // and "0100", which become "(415) 555-0100". For 14 characters, "1-415-555-0100" becomes
        // "1 (415) 555-0100".
        when (formattedPhoneNumber.length) {
            12 -> {
                formattedPhoneNumber =
                    "(%s) %s-%s".format(
                        formattedPhoneNumber.substring(0, 3),
                        formattedPhoneNumber.substring(4, 7),
                        formattedPhoneNumber.substring(8, 12)
                    )
            }
            14 -> {
                formattedPhoneNumber = "%s (%s) %s-%s".format(
                    formattedPhoneNumber.substring(0, 1),
                    formattedPhoneNumber.substring(2, 5),
                    formattedPhoneNumber.substring(6, 9),
                    formattedPhoneNumber.substring(10, 14)
                )
            }
        }
        return formattedPhoneNumber
    }

    /**
     * Wraps the ACTION_DIAL or ACTION_SENDTO intent in a chooser. The text passed as mimeType
     * becomes the chooser's title and is not set as the intent's type.
     */
    private fun launchContactIntent(
        context: Context,
        action: String,
        data: String,
        mimeType: String
    ) {
        val intent = Intent(action).apply {
            this.data = Uri.parse(data)
        }
        try {
            // Any exception thrown while starting the chooser is caught and shown as a short
            // toast, so a failed launch does not crash the screen.
            context.startActivity(Intent.createChooser(intent, mimeType))
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "No app found to handle this action",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Wired only when the consent check in setupConnectedDevices passes. Otherwise the row is
     * removed with its listeners cleared.
     */
    private fun setupPrivacySettingsEntry() {
        privacySettingsPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            PrivacySettingsActivity.start(requireContext())
            true
        }
    }

    /**
     * Logs on every resume, including each return from a child screen opened from this list, not
     * just the first display.
     */
    override fun onResume() {
        super.onResume()
        settingsLogger.logScreenResumeEvent()
    }

}
