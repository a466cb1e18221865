/*
 * Shows a sign-up confirmation screen that, on tap and after a confirm dialog, starts single
 * sign-on by one of two routes read from the OAuth config: loading an IdP-initiated URL in a
 * navigated-to screen, or running an OpenID flow through SsoLoginViewModel and two activity-result
 * launchers. The "skip_checking_user" preference is set only just before the OpenID flow starts.
 * It is cleared on dialog cancel, on the authorization result, and on IdP token exchange success
 * or failure. Outcomes arrive through LiveData observed in onCreate, which hide the progress bar
 * and then either swap in SsoLoadingFragment or show an error dialog.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.valtarel.me.R
import com.valtarel.me.androidsdk.core.sentenceCase
import com.valtarel.me.databinding.FragmentConfirmationBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.IDPLoginViewModel
import com.valtarel.me.login.SsoLoginViewModel
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.signup.SignUpViewModel
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.user.OAuthConfigViewModel
import com.valtarel.me.util.LoginErrorDisplayUtil
import com.valtarel.me.util.StringProvider
import com.valtarel.me.util.alertDialog
import net.openid.appauth.AuthorizationResponse
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SignUpSsoConfirmationFragment : SignUpFragment() {

    private lateinit var binding: FragmentConfirmationBinding

    private val idpLoginViewModel: IDPLoginViewModel by activityViewModel()

    private val oAuthConfigViewModel: OAuthConfigViewModel by activityViewModel()

    private val signUpViewModel: SignUpViewModel by activityViewModel()

    private val eventLogger = MobileEventLogger()

    private val ssoLoginViewModel: SsoLoginViewModel by viewModel()

    /**
     * Resolved from Koin under the PER_APP_PREFERENCES qualifier when the fragment is constructed;
     * every flag this screen writes goes here.
     */
    val appPrefs: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))

    // Receives the authorization result and starts the sign-up token exchange
    private val ssoLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        appPrefs.setBooleanPref("skip_checking_user", false)
        try {
            // If the result carries no intent, the !! throws and the catch below only logs it, so
            // the progress bar stays hidden and no exchange starts.
            val response = AuthorizationResponse.fromIntent(result.data!!)
            if (response != null) {
                binding.progressBarSignUp.visibility = View.VISIBLE
                ssoLoginViewModel.performSignupTokenExchange(response, null)
            }
        } catch (e: Exception) {
            Timber.e(e.message.toString())
        }
    }

    // After the previous session is logged out, retry the sign-in
    private val logoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Both logout flags are reset before the retry; callOnClick runs onContinueClicked again,
        // so the user sees the confirm dialog a second time.
        appPrefs.setBooleanPref("logout_sso", false)
        appPrefs.setLongPref("when_user_pressed_logout", -1L)
        binding.confirmationButton.callOnClick()
    }

    private fun onContinueClicked(view: View) {
        eventLogger.logButtonClicked(
            SSO_CONFIRMATION_EVENT,
            "",
            TAP_TO_CONTINUE_EVENT
        )

        // A missing config or idpConfig makes both values null, which the blank checks below treat
        // like empty strings.
        val preIdpInitiatedURL = oAuthConfigViewModel.oAuthConfig?.idpConfig?.idpInitiatedUrl
        val preOpenidConfigUrl = oAuthConfigViewModel.oAuthConfig?.idpConfig?.openidConfigUrl

        // The IdP-initiated URL takes precedence: with idpInitiatedUrl "" and openidConfigUrl set,
        // only the second branch runs; if both are null or blank, the tap is logged and nothing
        // else happens.
        when {
            !preIdpInitiatedURL.isNullOrBlank() -> {
                showConfirmationDialog(preIdpInitiatedURL) {

                    // The URL is passed under the bundle key "url to load"; its token exchange
                    // result comes back through idpLoginViewModel, observed in onCreate.
                    findNavController().navigate(
                        R.id.IDPLoginFragment,
                        bundleOf("url to load" to preIdpInitiatedURL)
                    )

                }
            }
            !preOpenidConfigUrl.isNullOrBlank() -> {
                showConfirmationDialog(preOpenidConfigUrl) {
                    // Set only inside the positive-button callback, so dismissing the dialog by
                    // back press or outside tap, which skips the negative listener, leaves the
                    // flag untouched.
                    appPrefs.setBooleanPref("skip_checking_user", true)
                    // The first callback's intent goes to logoutLauncher and the second's to
                    // ssoLoginLauncher; the trailing lambda does nothing.
                    ssoLoginViewModel.startLoginFlow({
                        logoutLauncher.launch(it)
                    }, { signInIntent ->
                        ssoLoginLauncher.launch(signInIntent)
                    }) { }
                }
            }
        }
    }

    private fun showConfirmationDialog(
        url: String,
        continueCallback: () -> Unit
    ) {
        // The title string is formatted with the fixed brand name and the host name that
        // StringProvider extracts from the chosen URL.
        val title = String.format(
            resources.getString(R.string.confirmation_alert_title).sentenceCase(),
            "ExampleCare",
            StringProvider.getInternalHostName(url)
        )
        alertDialog(requireContext()) {
            setTitle(title)
            setMessage(resources.getString(R.string.confirmation_alert_message))
            setPositiveButton(R.string.general_continue) { _, _ ->
                continueCallback()
            }
            setNegativeButton(R.string.general_cancel) { _, _ ->
                appPrefs.setBooleanPref("skip_checking_user", false)
            }
            setCancelable(true)
            create()
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks this screen as part of the eligibility section for the SignUpFragment base class.
        signUpSection = SignUpSection.ELIGIBILITY

        // Success and needs-signup both hand off to SsoLoadingFragment by replacing
        // nav_host_fragment through the activity's fragment manager; if the fragment is detached,
        // activity is null and nothing is replaced.
        ssoLoginViewModel.onSsoLoginSuccess.observe(this) {
            binding.progressBarSignUp.visibility = View.GONE
            activity?.supportFragmentManager?.commit {
                replace(R.id.nav_host_fragment, SsoLoadingFragment())
            }
        }

        ssoLoginViewModel.onSsoNeedsSignup.observe(this) {
            binding.progressBarSignUp.visibility = View.GONE
            activity?.supportFragmentManager?.commit {
                replace(R.id.nav_host_fragment, SsoLoadingFragment())
            }
        }

        // This case shows the specific not-activated server error dialog instead of the default
        // login error.
        ssoLoginViewModel.onSsoErrorWithGetHelp.observe(this) {
            binding.progressBarSignUp.visibility = View.GONE
            showErrorDialog(SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER)
        }

        ssoLoginViewModel.onSsoFailure.observe(this) {
            binding.progressBarSignUp.visibility = View.GONE
            LoginErrorDisplayUtil.get().showDefaultErrorDialog(requireContext())
        }

        // idpLoginViewModel is activity-scoped, so exchange results posted from other screens in
        // the same activity arrive here; the follow-up sign-up outcome returns through the
        // ssoLoginViewModel observers above.
        idpLoginViewModel.tokenExchangeLiveData.observe(this) {
            appPrefs.setBooleanPref("skip_checking_user", false)
            ssoLoginViewModel.continueExternalIDPSignUpFlow(it)
        }

        idpLoginViewModel.tokenExchangeFailedLiveData.observe(this) {
            appPrefs.setBooleanPref("skip_checking_user", false)
            LoginErrorDisplayUtil.get().showDefaultErrorDialog(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the passed
        // inflater and container.
        binding = FragmentConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        eventLogger.logOnPause(
            SSO_CONFIRMATION_EVENT,
            ""
        )
    }

    override fun onResume() {
        super.onResume()

        eventLogger.logOnResume(
            SSO_CONFIRMATION_EVENT,
            ""
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no hospital on the pre-login user, the name is an empty string and the body text
        // still formats.
        val hospitalName = signUpViewModel.programUserRepository.preLoginUser.hospital?.displayName.orEmpty()

        binding.confirmationImage.setImageResource(R.drawable.ic_android_sso_transition)
        binding.confirmationHeader.text = getString(R.string.shortcut_your_sign_up)
        // The body string takes two placeholders, filled in order with the app name and then the
        // hospital name.
        binding.confirmationBody.text = String.format(
            getString(R.string.shortcut_sign_up_text),
            getString(R.string.app_name),
            hospitalName
        )
        binding.confirmationButton.setOnClickListener { v -> onContinueClicked(v) }
    }

    companion object {
        private const val SSO_CONFIRMATION_EVENT = "sso confirmation"
        private const val TAP_TO_CONTINUE_EVENT = "tap to continue"
        const val SSO_CONFIRMATION_TEXT = "hospital_healthplan"
    }
}
