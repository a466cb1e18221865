/*
 * Shows a debug dialog for picking the backend environment, the inactive-timeout flag and an
 * optional custom staging domain. newInstance packs the current values into fragment arguments,
 * and onCreateView unpacks them into a SetEnvironmentDialogViewModel built with
 * StagingUrlValidator and onDialogCompleted as its completion callback, then binds the layout to
 * it. Domain input is forwarded on every text change with a debounce delay, and the SSO switch
 * mirrors a per-app preference flag and reports changes to the view model. The chosen values
 * return to the target fragment in an Intent keyed by the same extras used for the arguments.
 */
package com.valtarel.me.signup.onboarding.debug

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valtarel.me.appLaunch.landing.REQUEST_CODE_CUSTOM_ENV
import com.valtarel.me.databinding.DialogSetEnvironmentBinding
import com.valtarel.me.networking.StagingUrlValidator
import com.valtarel.me.util.WellframeEnvironment
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class SetEnvironmentDialog : DialogFragment() {
    companion object {
        const val EXTRA_ENV_ORDINAL = "extra_env_ordinal"
        const val EXTRA_INACTIVE_TIMEOUT = "extra_inactive_timeout"
        const val EXTRA_CUSTOM_ENDPOINT = "extra_custom_endpoint"
        const val FRAG_TAG_SET_ENV_DIALOG = "SetEnvironmentDialog"

        fun newInstance(
            currentEnvironment: WellframeEnvironment,
            inactiveTimeoutEnabled: Boolean,
            customDomain: String?
        ) =
            SetEnvironmentDialog().apply {
                arguments = Bundle().apply {
                    // set all the args
                    putInt(EXTRA_ENV_ORDINAL, currentEnvironment.ordinal)
                    putBoolean(EXTRA_INACTIVE_TIMEOUT, inactiveTimeoutEnabled)
                    // Left out when null, so getString later returns null and the view model gets
                    // no custom domain.
                    customDomain?.let { putString(EXTRA_CUSTOM_ENDPOINT, it) }
                }
            }

        /**
         * Milliseconds, passed with each keystroke to validateDomainOnTextChanged.
         */
        const val DEBOUNCE_DELAY = 500L
    }

    private lateinit var binding: DialogSetEnvironmentBinding
    private lateinit var viewModel: SetEnvironmentDialogViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get args to instantiate ViewModel
        val currentEnvOrdinal = requireArguments().getInt(EXTRA_ENV_ORDINAL)
        // An ordinal outside the enum's range throws here instead of falling back to a default
        // environment.
        val currentEnv = WellframeEnvironment.values().get(currentEnvOrdinal)

        // arguments is already known to be non-null from requireArguments above, and a missing
        // flag reads as false.
        val inactiveTimeoutEnabled = arguments?.getBoolean(EXTRA_INACTIVE_TIMEOUT, false)!!

        val customDomain = arguments?.getString(EXTRA_CUSTOM_ENDPOINT)

        viewModel =
            SetEnvironmentDialogViewModel(
                currentEnv,
                inactiveTimeoutEnabled,
                customDomain,
                StagingUrlValidator,
                true,
                this::onDialogCompleted,
            )

        // setup binding
        binding = DialogSetEnvironmentBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        initSsoToggle()
        // init text validation with debounce
        binding.customStagingEnvInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Called on every character change, so the delay argument is what keeps validation
                // from running once per keystroke.
                viewModel.validateDomainOnTextChanged(s.toString(), DEBOUNCE_DELAY)
            }
        })

        return binding.root
    }

    private fun initSsoToggle() {
        val appPreferences =
            KoinJavaComponent.get<SharedPreferences>(
                SharedPreferences::class.java,
                named("PER_APP_PREFERENCES")
            )
        // A stored true under production_no_sso shows the switch unchecked. The check state is set
        // before the listener is attached, so this initial value does not call setAppSku.
        if (appPreferences.getBoolean("production_no_sso", false)) {
            binding.useSsoToggle.setChecked(false)
        } else {
            binding.useSsoToggle.setChecked(true)
        }
        binding.useSsoToggle.setOnCheckedChangeListener { _, isChecked ->

            viewModel.setAppSku(isChecked)

        }

    }

    /**
     * Sends the result through onActivityResult with REQUEST_CODE_CUSTOM_ENV before dismissing. A
     * target fragment must be set, or this throws.
     */
    fun onDialogCompleted(
        environment: WellframeEnvironment,
        customDomain: String?,
        inactiveTimeoutEnabled: Boolean
    ) {
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_ENV_ORDINAL, environment.ordinal)
        resultIntent.putExtra(EXTRA_INACTIVE_TIMEOUT, inactiveTimeoutEnabled)
        customDomain?.let { resultIntent.putExtra(EXTRA_CUSTOM_ENDPOINT, it) }
        // The result is delivered by calling the target's onActivityResult directly, and the
        // dialog is dismissed only after that call returns.
        targetFragment!!.onActivityResult(
            REQUEST_CODE_CUSTOM_ENV,
            Activity.RESULT_OK,
            resultIntent
        )
        dismiss()
    }
}
