/*
 * Collects the sign-up access code, prefilled from a fragment argument or from a stored
 * verify_code preference, with the preference taking priority. readArguments picks the code in
 * onCreate, and restoreAccessCode copies it into the shared view model once when the view is
 * built. Submitting trims the field into the view model and navigates to the loading screen when a
 * network is available. onResume shows an error while the view model reports an access code
 * failure. The verify preferences are deleted when the fragment is destroyed.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentAccessCodeBinding
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.removePref
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.zendesk.HelpRequestData
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Argument key shared by newInstance and readArguments.
 */
private const val PRE_POPULATED_CODE_KEY = "prePopulatedCode"

class AccessCodeFragment : SignUpFragment() {

    private lateinit var binding: FragmentAccessCodeBinding
    private var prePopulatedCode: String? = null
    /**
     * Makes the prefilled code go into the view model at most once per fragment instance; any
     * later view shows whatever the view model holds, such as the code saved by an earlier submit.
     */
    private var accessCodeRestored = false

    override val sourceScreen = "access code"


    /**
     * Removes the three verify keys from the per-app preferences, so a later instance of this
     * screen no longer prefills from verify_code.
     */
    private fun clearVerifyPrefs() {
        val sharedPreferences: SharedPreferences =
            KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
        sharedPreferences.removePref("verify_code")
        sharedPreferences.removePref("verify_member_id")
        sharedPreferences.removePref("verify_source")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearVerifyPrefs()
    }

    private fun showAccessCode() {
        binding.accessCodeEditText.setText(viewModel.accessCode)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and serverError is not cleared here, so the dialog and the field
        // error appear again on each resume while ACCESS_CODE_FAIL stays set.
        checkServerError()
        logger.logOnResume(SCREEN_NAME)
    }

    private fun checkServerError() {
        if (viewModel.serverError === SignUpServerError.ACCESS_CODE_FAIL) {
            showErrorDialog(SignUpServerError.ACCESS_CODE_FAIL)
            showAccessCodeError()
        }
    }

    override fun onPause() {
        super.onPause()
        logger.logOnPause(SCREEN_NAME)
    }

    private fun readArguments() {
        // Set back arrow button in the action bar
        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)

        // Get pre-populated access code
        arguments?.apply {
            prePopulatedCode = getString(PRE_POPULATED_CODE_KEY)
        }

        // Get access code from shared preferences if one was stored
        val sharedPreferences: SharedPreferences =
            KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
        // A stored code overrides the argument: with argument "A" and verify_code "B",
        // prePopulatedCode ends up as "B".
        val fromPrefs = sharedPreferences.getStringPref("verify_code", null)
        if (fromPrefs != null) {
            prePopulatedCode = fromPrefs
        }
    }

    private fun restoreAccessCode() {
        // Only a non-null code is copied, and only the first time. With no argument and no stored
        // code, the flag stays false and the view model keeps its current value.
        if (!accessCodeRestored) prePopulatedCode?.let {
            viewModel.accessCode = it
            accessCodeRestored = true
        }

        // Get access code from shared preferences if one was stored
        val sharedPreferences: SharedPreferences =
            KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
        // This re-read only updates prePopulatedCode. The guarded step above uses it on a later
        // view creation, if nothing has been restored yet.
        val fromPrefs = sharedPreferences.getStringPref("verify_code", null)
        if (fromPrefs != null) {
            prePopulatedCode = fromPrefs
        }
    }

    private fun trackAccessCodeStep() {
        viewModel.addToPath(R.id.accessCodeFragment)
        viewModel.updateSignUpSection(SignUpSection.ACCESSCODE)
    }

    private fun setupTextWatcher() {
        // Access code edit text text watcher
        binding.accessCodeEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Enabled only when the text has a non-whitespace character: "  " disables the
                // button and " 7a" enables it. Any edit also clears the error set by
                // showAccessCodeError.
                binding.accessCodeSubmitButton.isEnabled = !s.isBlank() && s.isNotEmpty()
                binding.accessCodeInputLayout.error = null

                if (binding.accessCodeSubmitButton.isEnabled) {
                    // Stores the untrimmed text for help requests, and only while the button is
                    // enabled, so blank input leaves the last non-blank value in place.
                    HelpRequestData.ACCESS_CODE_ENTERED_BY_THE_USER = s.toString()
                }
            }
        })

        // Access code field has focus
        binding.accessCodeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Field has focus
                logger.logFieldHasFocus(SCREEN_NAME, "", "access code")
            } else {
                logger.logFieldLostFocus(SCREEN_NAME, "", "access code")
            }
        }
    }

    private fun setupHelpButton() {
        // Help
        binding.accessCodeHelpButton.setOnClickListener {
            // Help button is clicked
            logger.logButtonClicked(SCREEN_NAME, "", "Help")
            navToHelpScreen()
        }
    }

    private fun setupSubmitButton() {
        // Submit
        binding.accessCodeSubmitButton.setOnClickListener {
            hideKeyboard()
            // Submit button is clicked
            logger.logButtonClicked(SCREEN_NAME, "", "submit")
            // Trimmed before storing, so " 7a " is saved as "7a" before navigation.
            viewModel.accessCode = binding.accessCodeEditText.text.toString().trim()
            // Without connectivity, the code stays in the view model and only an error dialog is
            // shown.
            if (viewModel.hasNetworkConnectivity()) navToNextFragment(R.id.loadingFragment)
            else showNetworkConnectionErrDialog()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start; setOnClickListener replaces the previous listener, so repeated
        // starts still leave one handler per button.
        trackAccessCodeStep()
        setupSubmitButton()
        setupHelpButton()
    }

    private fun showAccessCodeError() {
        binding.accessCodeInputLayout.error = getString(R.string.access_code_field_error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_access_code, container, false
        )

        binding.screenName = SCREEN_NAME
        // Runs before showAccessCode, so the field displays the restored value, and the watcher
        // sees it. These run once per view, so what the user typed stays when the screen stops
        // and starts again.
        restoreAccessCode()
        setupTextWatcher()
        showAccessCode()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    companion object {
        const val SCREEN_NAME = "access code entry"

        @JvmStatic
        fun newInstance(prePopulatedAccessCode: String) =
            AccessCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(PRE_POPULATED_CODE_KEY, prePopulatedAccessCode)
                }
            }
    }
}
