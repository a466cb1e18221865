/*
 * Builds a settings screen with two switches: a daily step-count task and passive step tracking,
 * which can only be used while the daily task is on. Changing the daily task needs a network
 * connection. With one, it posts a step goal, stores the choice in shared preferences and confirms
 * with a dialog; without one, it shows an error and rejects the change. Turning passive tracking
 * on starts Health Connect or Google Fit authentication, picked by the view model. When
 * authentication completes, the switch is rebound from TrackingStateRepository.
 * onCreatePreferences must run first, since it assigns the lateinit fields that every other method
 * reads.
 */
package com.valtarel.me.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.valtarel.me.R
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.stepCount.GoogleFitAuthenticator
import com.valtarel.me.stepCount.HealthConnectAuthenticator
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.stepCount.TrackingState
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class StepCountSettingsFragment : PreferenceFragmentCompat() {
    private val settingsLoggerLazy = inject<SettingsLoggerFacade>()
    private val stepCountSettingsViewModelLazy = activityViewModel<StepCountSettingsViewModel>()
    /**
     * Resolved at construction from the global Koin container, while the logger and view model are
     * resolved lazily on first use.
     */
    private val stepGoalApi: StepGoalApi = KoinJavaComponent.get(StepGoalApi::class.java)
    private val sharedPreferences: SharedPreferences = get(named("PER_APP_PREFERENCES"))
    private lateinit var googleFitAuthenticator: GoogleFitAuthenticator
    private lateinit var healthConnectAuthenticator: HealthConnectAuthenticator
    private lateinit var passiveTrackingPreference: SwitchPreference
    private lateinit var dailyStepCountTask: SwitchPreference
    /**
     * Posted as the goal when the daily task is switched on; switching it off posts 0 instead.
     */
    private val defaultStepGoal = 5000

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.step_count_settings, rootKey)
        // Both lookups assert non-null, so the XML resource must define both keys.
        passiveTrackingPreference = findPreference(getString(R.string.pref_key_passive_tracking))!!
        dailyStepCountTask = findPreference(getString(R.string.pref_key_daily_step_count_task))!!
        googleFitAuthenticator = GoogleFitAuthenticator(requireActivity())
        healthConnectAuthenticator = HealthConnectAuthenticator(requireActivity())
        updatePreferenceSummaries()
        // The saved flag wins; the view model's default applies only when the key has never been
        // written. This value must be in place before the passive switch state is derived from it
        // at the end of this method.
        dailyStepCountTask.isChecked = sharedPreferences.getBoolean(
            "physical_activity_task_enabled",
            getStepCountSettingsViewModel().getDefaultPhysicalActivityTaskToggleState()
        )
        setupDailyStepCountTask()
        val isPhysicalActivityTaskEnabled = dailyStepCountTask.isChecked
        updatePassiveTrackingState(isPhysicalActivityTaskEnabled)
    }

    private fun updatePassiveTrackingState(isDailyTaskEnabled: Boolean) {
        if (!isDailyTaskEnabled) {
            passiveTrackingPreference.isEnabled = false
            passiveTrackingPreference.shouldDisableView = true
        } else {
            passiveTrackingPreference.isEnabled = true
            passiveTrackingPreference.shouldDisableView = false
        }
    }

    private fun setupDailyStepCountTask() {
        // Returning true lets the switch accept and persist the new value; returning false leaves
        // it unchanged.
        dailyStepCountTask.setOnPreferenceChangeListener { preference: Preference, newValue: Any ->
            val useNetwork = hasNetworkConnection()
            if (useNetwork) {
                val isDailyTaskEnabled = newValue as Boolean
                updatePassiveTrackingState(isDailyTaskEnabled)
                if (isDailyTaskEnabled) {
                    // For example, enabling sends 5000 and disabling sends 0. The goal is posted
                    // before the flag is saved, and the saved-goal dialog appears without waiting
                    // on the API call.
                    stepGoalApi.postNewStepGoal(defaultStepGoal)
                } else {
                    stepGoalApi.postNewStepGoal(0)
                }
                sharedPreferences.edit()
                    .putBoolean("physical_activity_task_enabled", isDailyTaskEnabled).apply()
                showStepGoalSavedDialog()
                true
            } else {
                showNoNetworkDialog()
                false
            }
        }

        // Binds the passive switch from the repository's current tracking state each time the
        // daily task is set up.
        setupPassiveTrackingPreference(TrackingStateRepository.getTrackingState())
    }

    private fun updatePreferenceSummaries() {
        dailyStepCountTask.setViewId(R.id.daily_physical_activity_task_preference)
        dailyStepCountTask.summary = getString(R.string.daily_physical_activity__settings_body)
        passiveTrackingPreference.setViewId(R.id.automatic_step_tracking_preference)
        // The summary text depends on which provider is active, and setupPassiveTrackingPreference
        // applies the same choice again.
        passiveTrackingPreference.summary = if (getStepCountSettingsViewModel().isHealthConnectEnabled()) {
            getString(R.string.automatic_step_tracking_toggle_subheader)
        } else {
            getString(R.string.google_fit_message_with_period)
        }
    }

    private fun setupPassiveTrackingPreference(trackingState: TrackingState) {
        // Update summary
        passiveTrackingPreference.summary = if (getStepCountSettingsViewModel().isHealthConnectEnabled()) {
            getString(R.string.automatic_step_tracking_toggle_subheader)
        } else {
            getString(R.string.google_fit_message_with_period)
        }

        // Set initial state
        passiveTrackingPreference.isChecked = trackingState == TrackingState.PASSIVE

        // Set change listener
        passiveTrackingPreference.setOnPreferenceChangeListener { preference, newValue ->
            val isChecked = newValue as Boolean

            // The listener returns true in every branch, so the switch shows checked at once. Its
            // final state comes from the repository when the authentication callback rebinds it.
            if (isChecked) {
                getSettingsLogger().logToggleTapped("passive_tracking", true)
                val healthConnectIsEnabled = getStepCountSettingsViewModel().isHealthConnectEnabled()
                if (healthConnectIsEnabled) {
                    // Launched in lifecycleScope, so the authentication coroutine is cancelled if
                    // the fragment's lifecycle is destroyed.
                    lifecycleScope.launch {
                        healthConnectAuthenticator.startAuthentication {
                            // Reset/update the listener after health connect authentication is complete
                            resetPassiveTrackingListener()
                        }
                    }
                } else {
                    googleFitAuthenticator.authenticate {
                        // Reset/update the listener after Google Fit authentication is complete
                        resetPassiveTrackingListener()
                    }
                }
            } else {
                getSettingsLogger().logToggleTapped("passive_tracking", false)
                // Turning tracking off needs no authentication, only a repository update.
                TrackingStateRepository.updateSettingsRepository(false)
            }
            true
        }
    }

    private fun showNoNetworkDialog() {
        // alertDialog may return null, in which case no dialog is shown.
        alertDialog(requireContext()) {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            setPositiveButton(R.string.general_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
        }?.show()
    }

    private fun showStepGoalSavedDialog() {
        // Tint the title text with the brand colour
        val titleSpannable = SpannableString(resources.getString(R.string.new_step_goal_saved))
        // The span runs from 0 to the full title length, so the whole title takes the brand
        // colour.
        titleSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.brand_primary)),
            0,
            titleSpannable.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        alertDialog(requireContext()) {
            setTitle(titleSpannable)
            setMessage(R.string.daily_pa_settings_saved_body)
            setPositiveButton(R.string.btn_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            setCancelable(true)
            // The dialog is created and shown inside the builder block, so the call's return value
            // is not needed.
            create()
            show()
        }
    }

    private fun getSettingsLogger(): SettingsLoggerFacade = settingsLoggerLazy.value

    private fun getStepCountSettingsViewModel(): StepCountSettingsViewModel = stepCountSettingsViewModelLazy.value

    // Clears the listener and re-applies the passive tracking preference from the current tracking state.
    private fun resetPassiveTrackingListener() {
        // Removing the old listener first ensures only the one installed by
        // setupPassiveTrackingPreference stays attached after each authentication.
        passiveTrackingPreference.onPreferenceChangeListener = null
        setupPassiveTrackingPreference(TrackingStateRepository.getTrackingState())
    }
}
