/*
 * An account-choice screen that starts the SSO flow as soon as its view is created, by clicking
 * the "my own" button in code while a progress layout covers the rest. The SSO view model gets
 * launchers for a logout intent and an authorization intent, plus a callback that shows an email
 * login fragment. An authorization result leads to a token exchange. View-model events then finish
 * the activity with the user, open sign-up, show errors, or ask the user to continue to an
 * external identity provider. The "skip_checking_user" flag is set when the flow starts and
 * cleared on authorization results, dialog cancel and token-exchange callbacks.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.databinding.FragmentAccountTypeBinding
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.preference.getLongPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.signup.ui.ErrorDialogFragment
import com.valtarel.me.signup.ui.SignUpActivity
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.LoginErrorDisplayUtil
import com.valtarel.me.util.ProgramUserIntentUtil
import com.valtarel.me.util.StringProvider
import com.valtarel.me.util.TimeUtils
import com.valtarel.me.util.alertDialog
import com.valtarel.me.R
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

const val LOGIN_OPTION_FRAGMENT_TAG = "login_option_fragment"
private const val LOGIN_FRAGMENT_TAG_PRIVATE = "login_fragment"

class LoginOptionFragment : Fragment(), KoinComponent {

    /**
     * Read from the arguments on every access. newInstance always supplies the value;
     * requireArguments throws if the arguments are absent.
     */
    private val loginType: LoginType get() = requireArguments().getSerializable(LOGIN_TYPE_ARG) as LoginType
    private val isNewLoginScreen: Boolean get() = requireArguments().getBoolean(NEW_LOGIN_SCREEN_ARG)

    private var _binding: FragmentAccountTypeBinding? = null
    /**
     * Valid from onCreateView onward; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private val ssoViewModel : SsoLoginViewModel by viewModel()
    /**
     * Activity-scoped, so this is the same instance that other fragments in the host activity get
     * through activityViewModel. Token-exchange results arrive through it.
     */
    private val idpViewModel: IDPLoginViewModel by activityViewModel()
    private val flagChecker : FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)
    private val programUserRepository: ProgramUserRepository = get()
    /**
     * Public so that helpers given the fragment as a parameter can write the SSO flags through it.
     */
    val appPrefs: SharedPreferences = KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))

    /**
     * A parse failure in fromIntent is swallowed and leaves the response null. Token exchange
     * starts only when a response exists and no error came back. Any non-OK result clears the skip
     * flag and closes the activity.
     */
    private val authLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                var authorizationResponse: AuthorizationResponse? = null
                try {
                    authorizationResponse = AuthorizationResponse.fromIntent(result.data!!)
                } catch (ignored: Exception) {
                }
                val authorizationException =
                    AuthorizationException.fromIntent(result.data)
                if (authorizationResponse != null && authorizationException == null) {
                    binding.progressBarAccountType.visibility = View.VISIBLE
                    //perform Token exchange
                    ssoViewModel.performTokenExchange(authorizationResponse, authorizationException)
                    appPrefs.setBooleanPref("skip_checking_user", false)
                }
            } else {
                appPrefs.setBooleanPref("skip_checking_user", false)
                requireActivity().finish()
            }
        }

    /**
     * Whatever the logout screen returns, the logout flags are reset (-1 as the logout time) and
     * the "my own" button is clicked again to restart the SSO flow.
     */
    private val logoutLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        appPrefs.setBooleanPref("logout_sso", false)
        appPrefs.setLongPref("when_user_pressed_logout", -1)
        binding.accountTypeMyOwnButton.callOnClick()
    }

    /**
     * The success callback adds a login fragment on top of this one in the container rather than
     * replacing it. The new-screen variant uses a different tag. Which of the logout launcher,
     * auth launcher or callback runs is decided inside startLoginFlow.
     */
    private fun onMyOwnClicked(fragment: LoginOptionFragment, _ignored: View) {
        fragment.appPrefs.setBooleanPref("skip_checking_user", true)

        val successCallback: () -> Unit = if (fragment.isNewLoginScreen) {
            {
                val loginFragment = LoginEmailFragment.newInstance(fragment.loginType)
                val transaction = fragment.activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.container, loginFragment, "login_email_fragment_tag")
                transaction?.commit()
            }
        } else {
            {
                val loginFragment = LoginFragment.newInstance(fragment.loginType)
                val transaction = fragment.activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.container, loginFragment, "login_fragment")
                transaction?.commit()
            }
        }

        fragment.ssoViewModel.startLoginFlow(
            { intent -> fragment.logoutLauncher.launch(intent) },
            { intent -> fragment.authLauncher.launch(intent) }, successCallback
        )
    }


    private fun onSomeoneElseClicked(fragment: LoginOptionFragment, view: View) {
        val loginFragment = if (fragment.isNewLoginScreen) {
            LoginEmailFragment.newInstance(fragment.loginType)
        } else {
            LoginFragment.newInstance(fragment.loginType)
        }
        // Unlike the "my own" path, this one replaces the fragment in the container, removing this
        // screen.
        fragment.requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, loginFragment, "login_fragment")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered in onCreate with the fragment as owner. On success the earlier
        // 401 is marked handled and the repository's pre-login user is returned as the activity
        // result before the app version is sent.
        ssoViewModel.onSsoLoginSuccess.observe(this) {
            markPreviously401Handled()
            binding.progressBarAccountType.visibility = View.GONE
            val intent = Intent()
            ProgramUserIntentUtil.putExtraProgramUser(intent, programUserRepository.preLoginUser)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
            get<SendAppVersionToServerUseCase>().sendAppVersionToServer()
        }
        ssoViewModel.onSsoNeedsSignup.observe(this) {
            binding.progressBarAccountType.visibility = View.GONE
            startActivity(Intent(context, SignUpActivity::class.java))
            requireActivity().finish()
        }
        ssoViewModel.onExternalIdpSSOFlowInitiate.observe(this) { url ->
            if (url != null) {
                showExternalIdpDialog(url)
            }
        }
        ssoViewModel.onSsoFailure.observe(this) {
            binding.progressBarAccountType.visibility = View.GONE
            LoginErrorDisplayUtil.get().showDefaultErrorDialog(requireContext())
        }

        ssoViewModel.onSsoErrorWithGetHelp.observe(this) {
            binding.progressBarAccountType.visibility = View.GONE
            val errorDialogFragment = ErrorDialogFragment.newInstance(SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER)

            // The dialog cannot be dismissed by back or outside taps, so the user must use its own
            // buttons.
            errorDialogFragment.isCancelable = false

            errorDialogFragment.show(requireActivity().supportFragmentManager, "dialog")
        }

        idpViewModel.tokenExchangeLiveData.observe(this) { dto ->
            appPrefs.setBooleanPref("skip_checking_user", false)
            ssoViewModel.continueExternalIDPLoginFlow(dto)
        }

        idpViewModel.tokenExchangeFailedLiveData.observe(this) {
            appPrefs.setBooleanPref("skip_checking_user", false)
            LoginErrorDisplayUtil.get().showDefaultErrorDialog(requireContext())
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflated from the fragment's own layoutInflater with no parent container.
        _binding = FragmentAccountTypeBinding.inflate(layoutInflater)

        binding.accountTypeHeader.text = String.format(getString(R.string.account_selection_login_text), getString(R.string.app_name))

        binding.accountTypeMyOwnButton.setOnClickListener {
            onMyOwnClicked(this, it)
        }
        binding.accountTypeSomeoneElseButton.setOnClickListener {
            onSomeoneElseClicked(this, it)
        }
        binding.accountTypeHelpButton.setOnClickListener {
            onHelpClicked(this, it)
        }

        // The account choices stay hidden behind the progress layout, and the SSO flow starts
        // right away.
        binding.fullLayout.visibility = View.GONE
        binding.progressLayout.visibility = View.VISIBLE
        binding.accountTypeMyOwnButton.callOnClick()

        return binding.root
    }

    private fun onHelpClicked(fragment: LoginOptionFragment, view: View) {
        // Reads the same named per-app preferences again via Koin. A help request from within the
        // last day shows the already-requested dialog instead of opening the help sheet again.
        val appPrefs: SharedPreferences = fragment.get(named("PER_APP_PREFERENCES"))
        val lastRequestTime = appPrefs.getLongPref("help_submitted_time")
        if (TimeUtils.isTimeWithinLastDay(lastRequestTime)) {
            OnboardingHelpBottomSheetActivity.showInLastDayAlertDialog(requireActivity(), "login_option_fragment")
        } else {
            OnboardingHelpBottomSheetActivity.start(requireActivity(), "login_option_fragment")
        }
    }

    private fun showExternalIdpDialog(url: String) {
        // The title fills the format string with a fixed portal name and the internal host name
        // derived from the URL.
        val message = String.format(resources.getString(R.string.confirmation_alert_title), "CarePortal", StringProvider.getInternalHostName(url))

        alertDialog(requireContext()) {
            this.setTitle(message)
            this.setMessage(resources.getString(R.string.confirmation_alert_message))
            this.setPositiveButton(R.string.general_continue) { dialog, which -> onDialogContinue(url, this@LoginOptionFragment, dialog, which) }
            this.setNegativeButton(R.string.general_cancel) { dialog, which -> this@LoginOptionFragment.onDialogCancel(this@LoginOptionFragment, dialog, which) }
            // Back or an outside tap goes through the same handler as the negative button.
            this.setOnCancelListener { dialog -> this@LoginOptionFragment.onDialogCancel(this@LoginOptionFragment, dialog, DialogInterface.BUTTON_NEGATIVE) }
            this.setCancelable(true)
            this.create()
            show()
        }
    }

    /**
     * Adds the identity-provider fragment for the URL on top of this screen. It reuses the
     * "login_option_fragment" tag, which matches LOGIN_OPTION_FRAGMENT_TAG.
     */
    private fun onDialogContinue(url: String, fragment:LoginOptionFragment, dialog: DialogInterface, which: Int) {
        val idpFragment = IDPLoginFragment.newInstance(url)
        fragment.parentFragmentManager.beginTransaction()
            .add(R.id.container, idpFragment, "login_option_fragment")
            .commit()
    }
    /**
     * Always clears the skip flag. The activity closes only when SSO segmentation is enabled;
     * otherwise this screen stays as it is.
     */
    private fun onDialogCancel(fragment:LoginOptionFragment, dialog: DialogInterface, which: Int) {
        fragment.appPrefs.setBooleanPref("skip_checking_user", false)
        if (fragment.flagChecker.isSSOSegmentationEnabled()) {
            fragment.requireActivity().finish()
        }
    }
    
    private fun markPreviously401Handled() {
        // Writes "key_401_handling" = true through core-ktx edit, which applies the change
        // asynchronously by default.
        appPrefs.edit {
            putBoolean("key_401_handling", true)
        }
    }

    companion object {
        private const val LOGIN_TYPE_ARG = "loginType"
        private const val NEW_LOGIN_SCREEN_ARG = "isNewLoginScreen"

        /**
         * Both arguments go into the bundle that the loginType and isNewLoginScreen getters read
         * back.
         */
        fun newInstance(loginType: LoginType, isNewLoginScreen: Boolean) = LoginOptionFragment().apply {
            arguments = Bundle(2).apply {
                putSerializable(LOGIN_TYPE_ARG, loginType)
                putBoolean(NEW_LOGIN_SCREEN_ARG, isNewLoginScreen)
            }
        }
    }
}
