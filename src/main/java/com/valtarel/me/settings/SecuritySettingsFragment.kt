/*
 * Shows a settings screen where the user can turn a PIN lock and biometric unlock on or off,
 * change the PIN and pick the auto-lock timeout, reading and writing all stored state through
 * SecurityPromptViewModel. onCreatePreferences loads the XML, binds five preferences to fields,
 * gives each row a view id, and sets checked state and visibility from the view model. The custom
 * adapter uses those view ids to restyle rows on every bind. Clicks and toggles open
 * SecurityPromptBottomSheetFragment, whose completion lambda re-reads stored state and resyncs the
 * switches. onDestroy clears stored data to match whichever switches are left on.
 */
package com.valtarel.me.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.security.SecurityDuration
import com.valtarel.me.security.SecurityPromptViewModel
import com.valtarel.me.security.ui.DialogDestination
import com.valtarel.me.security.ui.SecurityPromptBottomSheetFragment
import com.valtarel.me.security.ui.SecurityStringProvider
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecuritySettingsFragment : PreferenceFragmentCompat() {
    private val stringProvider: SecurityStringProvider by inject()
    private val viewModel: SecurityPromptViewModel by viewModel()

    /**
     * These lateinit fields are assigned only in onCreatePreferences, so the adapter, the
     * listeners and onDestroy all assume it has already run.
     */
    private lateinit var pinEnabledPreference: SwitchPreference
    private lateinit var currentPinPreference: Preference
    private lateinit var autoLockTimePreference: Preference
    private lateinit var autoLockExplanationPreference: Preference
    private lateinit var biometricsEnabledPreference: SwitchPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.security_settings, rootKey)

        // Each `!!` throws if the XML lacks a preference with that key.
        pinEnabledPreference = findPreference<SwitchPreference>(getString(R.string.pref_key_pin_enabled))!!
        currentPinPreference = findPreference<Preference>(getString(R.string.pref_key_current_pin))!!
        autoLockTimePreference = findPreference<Preference>(getString(R.string.pref_key_auto_lock_time))!!
        autoLockExplanationPreference = findPreference<Preference>(getString(R.string.pref_key_auto_lock_explanation))!!
        biometricsEnabledPreference = findPreference<SwitchPreference>(getString(R.string.pref_key_biometrics_enabled))!!

        // The adapter switches on these view ids to tell the rows apart, because it only sees
        // bound views.
        biometricsEnabledPreference.setViewId(R.id.enable_biometric_preference)
        pinEnabledPreference.setViewId(R.id.enable_pin_preference)
        currentPinPreference.setViewId(R.id.edit_pin_preference)
        autoLockTimePreference.setViewId(R.id.timeout_select_preference)
        autoLockExplanationPreference.setViewId(R.id.pin_explanation_preference)

        currentPinPreference.setOnPreferenceClickListener(::onSetPinClicked)
        autoLockTimePreference.setOnPreferenceClickListener(::onTimeoutClicked)

        // The PIN switch mirrors stored data rather than a saved preference value: it is on
        // exactly when a PIN exists.
        val pinEnabled = viewModel.pinExists()
        pinEnabledPreference.isChecked = pinEnabled

        updatePreferenceVisibility(pinEnabled)

        val biometricsEnabled = viewModel.isBiometricsEnabled()
        biometricsEnabledPreference.isChecked = biometricsEnabled
        biometricsEnabledPreference.setOnPreferenceChangeListener(::onBiometricsChanged)


        updatePreferenceVisibility( pinEnabledPreference.isChecked)
        pinEnabledPreference.setOnPreferenceChangeListener(::onPinEnabledChanged)

        // When the view model reports a required lock screen, the PIN switch stays visible but
        // cannot be toggled.
        pinEnabledPreference.isEnabled = !viewModel.isRequiredLockScreenEnabled()
        // This hides the biometric toggle on devices that cannot authenticate.
        // initBiometricVisibility runs afterwards, so its hides take precedence on capable
        // devices.
        biometricsEnabledPreference.isVisible = viewModel.canAuthenticateWithBiometrics(requireContext())
        initBiometricVisibility()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The final switch states decide what is cleared. Both off clears PIN, biometric and
        // timeout data. If the PIN switch is on, biometric data is cleared, and this branch wins
        // even when both are on. If only biometrics is on, PIN data is cleared.
        if(!pinEnabledPreference.isChecked && !biometricsEnabledPreference.isChecked) {
            viewModel.clearPinData()
            viewModel.clearBiometricsData()
            viewModel.clearTimeoutData()
        }
        else if(pinEnabledPreference.isChecked) {
            viewModel.clearBiometricsData()
        }
        else if(biometricsEnabledPreference.isChecked) {
            viewModel.clearPinData()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        // Each time a row binds, this adapter adjusts its views after the library's own binding.
        // Its changes are therefore reapplied whenever a row is rebound or scrolls back in.
        return object : PreferenceGroupAdapter(preferenceScreen) {
            override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                // Rows are matched by the view ids assigned in onCreatePreferences. Any row
                // without a matching id falls through to the else branch.
                when (holder.itemView.id) {
                    R.id.enable_pin_preference -> {
                        val summary =
                            holder.itemView.findViewById<TextView>(com.valtarel.me.R.id.summary)
                        // While the PIN switch is on, its summary is removed; otherwise it shows
                        // the bodyEnablePin text.
                        if (pinEnabledPreference.isChecked) {
                            summary.remove()
                        } else {
                            summary.text = stringProvider.bodyEnablePin
                            summary.show()
                        }
                    }

                    R.id.enable_biometric_preference -> {
                        holder.itemView.findViewById<TextView>(com.valtarel.me.R.id.summary)
                            .text = stringProvider.bodyEnablePin

                        // Binding this row while it is checked also changes the visibility of
                        // other preferences. It hides the PIN toggle and the change-PIN row and
                        // shows both auto-lock rows, overriding what updatePreferenceVisibility
                        // set.
                        if (biometricsEnabledPreference.isChecked) {
                            pinEnabledPreference.isVisible = false
                            currentPinPreference.isVisible = false
                            autoLockTimePreference.isVisible = true
                            autoLockExplanationPreference.isVisible = true
                            autoLockExplanationPreference.title =
                                getString(R.string.failed_three_attempts)
                        }
                    }

                    R.id.timeout_select_preference -> {
                        val summary =
                            holder.itemView.findViewById<TextView>(com.valtarel.me.R.id.summary_blue)
                        // Only a layout that contains summary_blue is changed. In that layout the
                        // standard summary is removed and the blue one shows the stored duration,
                        // which is read again on each bind.
                        if (summary != null) {
                            val hiddenSummary =
                                holder.itemView.findViewById<TextView>(com.valtarel.me.R.id.summary)
                            hiddenSummary?.remove()
                            bindDuration(summary, viewModel.getDuration(true))
                        }
                    }

                    R.id.pin_explanation_preference -> {
                        holder.itemView.isClickable = false

                    }

                    else -> {
                        // summary_blue may be absent from other layouts, hence the safe call.
                        val summary =
                            holder.itemView.findViewById<TextView>(com.valtarel.me.R.id.summary_blue)
                        summary?.remove()
                    }
                }
            }

            /**
             * The `when` is exhaustive over SecurityDuration, so adding an enum value without a
             * branch fails to compile. NONE and IMMEDIATELY both show the immediately label.
             */
            private fun bindDuration(textView: TextView, duration: SecurityDuration) {
                textView.text = when (duration) {
                    SecurityDuration.NONE -> stringProvider.selectionImmediately
                    SecurityDuration.IMMEDIATELY -> stringProvider.selectionImmediately
                    SecurityDuration.FIFTEEN -> stringProvider.selectionFifteenMinutes
                    SecurityDuration.THIRTY -> stringProvider.selectionThirtyMinutes
                    SecurityDuration.HOUR -> stringProvider.selectionOneHour
                    SecurityDuration.FOUR_HOURS -> stringProvider.selectionFourHours
                }
                textView.show()
            }
        }
    }

    /**
     * Returning true marks the click as handled.
     */
    private fun onSetPinClicked(preference: Preference): Boolean {
        showSetPinDialog()
        return true
    }

    private fun onTimeoutClicked(preference: Preference): Boolean {
        showTimeoutDialog()
        return true
    }

    /**
     * Returning true lets the switch take the new value. Enabling persists nothing here; the FULL
     * prompt's lambda later sets both switches from stored state. Disabling clears PIN, biometric
     * and timeout data at once and hides the auto-lock rows.
     */
    private fun onBiometricsChanged(preference: Preference, newValue: Any?): Boolean {
        val enabled = newValue as Boolean
        // Note that this preference listener is called _before_ the preference is updated (hence why we call this with the
        //  new value instead of just checking the current value of the switch)
        if (enabled) {
            showPromptDialog(DialogDestination.FULL)
        } else {
            if(!enabled) {
                viewModel.clearPinData()
                viewModel.clearBiometricsData()
                viewModel.clearTimeoutData()
                autoLockTimePreference.isVisible = false
                autoLockExplanationPreference.isVisible = false
            }
        }
        return true
    }

    private fun onPinEnabledChanged(preference: Preference, newValue: Any?): Boolean {
        // With an existing PIN, rows are first updated to the new value. On a biometric-capable
        // device the screen is then left via back press without clearing anything. Otherwise,
        // switching off clears PIN and timeout data.
        if(viewModel.pinExists()) {
            val enabled = newValue as Boolean
            // Note that this preference listener is called _before_ the preference is updated (hence why we call this with the
            //  new value instead of just checking the current value of the switch) so we need to update the visibility of the pin
            //  preference here
            updatePreferenceVisibility(enabled)
            if(viewModel.canAuthenticateWithBiometrics(requireContext())){
                activity?.onBackPressed()
            }
            else if(!enabled) {
                viewModel.clearPinData()
                viewModel.clearTimeoutData()
            }
        }

        else {
            val enabled = newValue as Boolean
            // With no PIN yet, switching on opens the SET_PIN prompt, and its lambda afterwards
            // resets the switch from pinExists(). Switching off only hides the PIN rows.
            if (enabled) {
                showSetPinDialog()
            } else {
                updatePreferenceVisibility(enabled)
            }
        }
        return true
    }

    /**
     * Example: on a capable device with isPinEnabled true, the PIN toggle shows, the biometric
     * toggle hides, and all three PIN rows show. With false, the three rows hide and both toggles
     * keep their visibility.
     */
    private fun updatePreferenceVisibility(isPinEnabled: Boolean) {
        val canAuthenticate = viewModel.canAuthenticateWithBiometrics(requireContext())
        if(canAuthenticate && isPinEnabled) {
            pinEnabledPreference.isVisible = true
            biometricsEnabledPreference.isVisible = false
        }
        currentPinPreference.isVisible = isPinEnabled
        autoLockTimePreference.isVisible = isPinEnabled
        autoLockExplanationPreference.isVisible = isPinEnabled
    }

    private fun showPromptDialog(destination: DialogDestination) {
        // Nothing is shown when the fragment has no activity.
        val context = activity ?: return
        val fragmentManager = context.supportFragmentManager ?: return
        SecurityPromptBottomSheetFragment.show(
            fragmentManager,
            destination
        ) {
            // The switches are reset from stored state, not from what the user tapped. A prompt
            // that saves nothing therefore turns the switch back off.
            val biometricsEnabled = viewModel.isBiometricsEnabled()
            val pinIsEnabled = viewModel.pinExists()
            pinEnabledPreference.setChecked(pinIsEnabled)
            biometricsEnabledPreference.setChecked(biometricsEnabled)
            updatePreferenceVisibility( pinEnabledPreference.isChecked)
            if(destination == DialogDestination.TIMEOUT_SELECTION){
                // After a timeout is chosen, the whole screen is rebuilt by re-running
                // onCreatePreferences. This re-inflates the XML and rebinds every field, so the
                // timeout row shows the new duration.
                onCreatePreferences(null, null)
            }
        }
    }

    private fun showSetPinDialog() {
        showPromptDialog(DialogDestination.SET_PIN)
    }

    private fun showTimeoutDialog() {
        showPromptDialog(DialogDestination.TIMEOUT_SELECTION)
    }

    /**
     * Only one toggle is offered on a capable device. The PIN toggle shows when a PIN exists and
     * the biometric toggle shows otherwise.
     */
    private fun initBiometricVisibility(){
        // device is capable, but the user has not activated a pin --> hide the pin toggle.
        if(viewModel.canAuthenticateWithBiometrics(requireContext()) && !viewModel.pinExists()){
            pinEnabledPreference.isVisible = false
        }
        // device is capable and the user has activated a pin --> hide the biometrics toggle.
        if (viewModel.canAuthenticateWithBiometrics(requireContext()) && viewModel.pinExists()){
            biometricsEnabledPreference.isVisible = false
        }
    }

}
