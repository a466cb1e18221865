/*
 * Collects a password for an email given at creation, submits it through LoginViewModel and hands
 * the logged-in ProgramUser back to the hosting activity as a RESULT_OK result. The view model's
 * LiveData events drive the flow. The submitClickedAction event and the keyboard Done action both
 * call submitLogin, which locks the form. Success, error and done/ineligible events then finish
 * the activity, show a dialog or open another screen. The login type changes the menu, the button
 * title, the stored migration flags and whether a confirmation dialog appears before finishing.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.LoginPasswordFragmentBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.passwordReset.ForgotPasswordActivity
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.ui.ErrorDialogFragment
import com.valtarel.me.util.LoginErrorDisplayUtil
import com.valtarel.me.util.ProgramUserIntentUtil
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.alertDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import retrofit.RetrofitError

class LoginPasswordFragment : BaseFragment(), KoinComponent {

    private lateinit var binding: LoginPasswordFragmentBinding
    private val eventLogger: MobileEventLogger = MobileEventLogger()
    override fun getLayout() = R.layout.login_password_fragment

    /**
     * Falls back to FRESH_LOGIN when there are no arguments or the stored value is not a
     * LoginType. Being lazy, it reads the arguments on first use, after newInstance has set them.
     */
    private val loginType: LoginType by lazy {
        (arguments?.getSerializable(LOGIN_TYPE_ARG) as? LoginType) ?: LoginType.FRESH_LOGIN
    }
    /**
     * Set by newInstance through setEmail and also kept in the arguments bundle, from which
     * setupViews restores it after recreation. setupViews and submitLogin read it.
     */
    private lateinit var email: String

    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Resolved through Koin when the fragment object is constructed, so the named preferences must
     * already be registered before any instance is created.
     */
    private val preferences: SharedPreferences = get(named("PER_APP_PREFERENCES"))

    /**
     * Only the MIGRATION type replaces the menu with its own items; other types leave the menu as
     * it is.
     */
    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        if (loginType == LoginType.MIGRATION) {
            optionsMenu.clear()
            inflater.inflate(R.menu.update_your_account_menu, optionsMenu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The dismissal flag is written before finish is called, so it is stored even though
            // the screen closes.
            R.id.action_exit -> {
                preferences.setBooleanPref("has_dismissed_prompt", true)
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, including recreation. It marks the migration as started and
        // clears any earlier dismissal, so has_dismissed_prompt stays false until the user exits
        // through the menu again.
        if (loginType == LoginType.MIGRATION) {
            preferences.setBooleanPref("has_started_migration", true)
            preferences.setBooleanPref("has_dismissed_prompt", false)
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.login_password_fragment, container, false)

        binding.lifecycleOwner = this
        binding.viewModel = loginViewModel
        setupListener()
        setupViews()

        return binding.root
    }

    private fun setupViews() {
        // The field is lost on recreation but the arguments survive, so email is restored from
        // EMAIL_ARG. The next line reads email, so it must come either from newInstance or from an
        // EMAIL_ARG string.
        if (!this::email.isInitialized) arguments?.getString(EMAIL_ARG)?.let { email = it }
        (requireActivity() as LoginActivity).setActionBarTitle("Enter Password")
        binding.loginEmail.text = email
        binding.loginSubmitButton.text = loginType.getLoginButtonTitle()
    }

    private fun setupListener() {
        with(binding.passwordEditText) {
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
            addTextChangedListener(passwordTextWatcher)
            setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event -> onPasswordEditorAction(v, actionId, event) })
        }

        binding.forgotPasswordLink.setOnClickListener {
            onForgotPasswordClicked()
        }

        // The !! means these events must never carry null. The observers are tied to
        // viewLifecycleOwner, so they stop once the view is destroyed.
        loginViewModel.loginSuccessEvent.observe(viewLifecycleOwner) { handleLoginSuccess(it!!) }

        loginViewModel.loginErrorEvent.observe(viewLifecycleOwner) { handleLoginError(it!!) }

        loginViewModel.doneOrIneligibleErrorEvent.observe(viewLifecycleOwner) {
            openDoneIneligibleScreen()
        }

        // Taps on the submit button reach the fragment through this view model event; no click
        // listener for the button is set in this class.
        loginViewModel.submitClickedAction.observe(viewLifecycleOwner) {
            submitLogin()
        }
    }

    private fun openDoneIneligibleScreen() {
        DoneIneligibleActivity.start(requireContext(), null, null)
    }

    /**
     * The show/hide password toggle icon appears only while the field has focus.
     */
    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.passwordInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        } else {
            binding.passwordInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    /**
     * Done submits only while the button is enabled. During STATE_LOADING the button is disabled,
     * so a running login is not sent twice. Any other action returns false and is left to default
     * handling.
     */
    private fun onPasswordEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val imeActionPerformed = actionId == EditorInfo.IME_ACTION_DONE
        val loginButtonEnabled = binding.loginSubmitButton.isEnabled
        if (imeActionPerformed && loginButtonEnabled) {
            submitLogin()
            return true
        }

        return false
    }

    private fun onForgotPasswordClicked() {
        eventLogger.logButtonClicked(LOGIN_PASSWORD_SCREEN, "", FORGOT_PASSWORD_LABEL, eventName = TAPPED_FORGOT_PASSWORD_EVENT)
        // The login type travels to the reset screen as the loginType extra.
        var intent = Intent(activity, ForgotPasswordActivity::class.java)
        intent.putExtra("loginType", loginType)
        startActivity(intent)
    }

    /**
     * Any edit puts the form back into STATE_IDLE, which re-enables the controls and restores the
     * button title. The watcher is built at construction, so it already exists when onCreateView
     * attaches it.
     */
    private val passwordTextWatcher: TextWatcher = createPasswordTextWatcher()

    private fun createPasswordTextWatcher(): TextWatcher {
        return object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                resetFormState()
            }
        }
    }

    /**
     * Retry submits the current email and password text again. The dialog has no other button.
     */
    private fun showNoNetworkDialog() {
        alertDialog(requireContext()) {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            setPositiveButton(R.string.retry) { dialog, which -> onRetryClicked(dialog, which) }
            create()
            show()
        }
    }

    private fun onRetryClicked(dialog: DialogInterface?, which: Int) {
        submitLogin()
    }

    private fun resetFormState() {
        applyFormState(STATE_IDLE)
    }

    /**
     * The same-user flag is worked out against the email saved by the previous login, before
     * key_email is overwritten, so the order of these writes matters. For example, a previous a@x
     * and a new a@x store true and keep a@x. The !! requires the user to have an email. The app
     * version is sent after the activity is asked to finish.
     */
    private fun finishWithUser(loggedInProgramUser: ProgramUser) {
        val lastUserToLogin = preferences.getStringPref("key_email")
        val isSameUserLoggedIn = lastUserToLogin == loggedInProgramUser.email
        preferences.setBooleanPref("key_same_user_logged_in",
            isSameUserLoggedIn
        )
        preferences.setStringPref("key_email", loggedInProgramUser.email!!)

        val result = Intent()
        ProgramUserIntentUtil.putExtraProgramUser(result, loggedInProgramUser)
        requireActivity().setResult(Activity.RESULT_OK, result)
        requireActivity().finish()

        get<SendAppVersionToServerUseCase>().sendAppVersionToServer()
    }

    /**
     * Also reached from the Done key and the retry dialog. The form stays locked until an error
     * returns it to idle or a success finishes the activity.
     */
    private fun submitLogin() {
        eventLogger.logButtonClicked(LOGIN_PASSWORD_SCREEN, "", LOG_IN_LABEL, eventName = TAPPED_LOG_IN_EVENT)
        applyFormState(STATE_LOADING)
        loginViewModel.loginUser(email, binding.passwordEditText.text.toString())
    }

    /**
     * The cases are checked in order. An unauthorized response shows a dialog that cannot be
     * cancelled, reveals the helper text and gives the password box the error stroke colours. A
     * network RetrofitError offers a retry dialog. Any other failure goes to the default error
     * dialog. In every case the form is unlocked afterwards.
     */
    private fun handleLoginError(exception: Exception) {
        eventLogger.logError(LOGIN_PASSWORD_SCREEN, exception.message)
        val responseIfUnauthorized: RetrofitErrorUtil.ResponseUnauthorized? = RetrofitErrorUtil.getResponseIfUnauthorized(exception)
        if (responseIfUnauthorized != null) {
            ErrorDialogFragment.newInstance(SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER)
                .apply { isCancelable = false }
                .show(
                    requireActivity().supportFragmentManager,
                    "dialog"
                )
            binding.helperTextView.visibility = View.VISIBLE
            ContextCompat.getColorStateList(requireContext(), R.color.selector_text_input_error)
                ?.let { binding.passwordInputLayout.setBoxStrokeColorStateList(it) }
        } else if (exception is RetrofitError && RetrofitErrorUtil.isNetworkError(exception)) {
            showNoNetworkDialog()
        } else {
            LoginErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(exception, activity, null)
        }

        applyFormState(STATE_IDLE)
    }

    // Locks the form while a login request is running and unlocks it otherwise
    private fun applyFormState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                binding.passwordEditText.isEnabled = false
                binding.loginSubmitButton.isEnabled = false
                binding.loginSubmitButton.setText(R.string.label_logging_in)
                binding.forgotPasswordLink.isEnabled = false
            }
            STATE_IDLE -> {
                binding.passwordEditText.isEnabled = true
                binding.loginSubmitButton.isEnabled = true
                binding.loginSubmitButton.text = loginType.getLoginButtonTitle()
                binding.forgotPasswordLink.isEnabled = true
            }
        }
    }

    /**
     * MIGRATION records has_already_been_updated and shows a confirmation first; both OK and
     * cancelling that dialog finish with the user. Every other type finishes at once. If
     * alertDialog returns null, nothing is shown.
     */
    private fun handleLoginSuccess(user: ProgramUser) {
        if (loginType == LoginType.MIGRATION) {
            preferences.setBooleanPref("has_already_been_updated",
                true
            )
            var alert = alertDialog(requireContext()) {
                setTitle(R.string.central_auth_success_alert_title)
                setMessage(R.string.central_auth_success_alert_body)
                setOnCancelListener { finishWithUser(user) }
                setPositiveButton(R.string.btn_dialog_ok) { dialog, which ->
                    onMigrationOkClicked(
                        user,
                        dialog,
                        which
                    )
                }
            }
            alert?.show()
        } else {
            finishWithUser(user)
        }
    }


    private fun onMigrationOkClicked(
        user: ProgramUser,
        dialog: DialogInterface,
        which: Int
    ) {
        // The result is set before the dialog closes. Dismissing does not fire the cancel
        // listener, so finishWithUser runs only once per tap.
        finishWithUser(user)
        dialog.dismiss()
    }

    private fun setEmail(email: String) {
        this.email = email
    }

    companion object {
        /**
         * These are the only two values applyFormState acts on; any other value changes nothing.
         */
        private const val STATE_IDLE: Int = 0
        private const val STATE_LOADING: Int = 1
        /**
         * Keys in the arguments bundle that newInstance writes and loginType and setupViews read
         * back.
         */
        private const val LOGIN_TYPE_ARG = "login_type"
        private const val EMAIL_ARG = "email"

        private const val FORGOT_PASSWORD_LABEL = "forgot password"
        private const val LOG_IN_LABEL = "log in"
        private const val VIEW_APPEAR_EVENT = "PROGRAM_USER-PASSWORD_LOGIN_VIEW_APPEAR"
        private const val VIEW_DISAPPEAR_EVENT = "PROGRAM_USER-PASSWORD_LOGIN_VIEW_DISAPPEAR"
        private const val LOGIN_PASSWORD_SCREEN = "login password"
        private const val TAPPED_LOG_IN_EVENT = "PROGRAM_USER-TAPPED_LOG_IN_BUTTON"
        private const val TAPPED_FORGOT_PASSWORD_EVENT = "PROGRAM_USER-TAPPED_FORGOT_PASSWORD"
        /**
         * The only public constant, for callers that add this fragment to a container or look it
         * up there.
         */
        const val LOGIN_PASSWORD_FRAGMENT_TAG = "login_password_fragment_tag"

        @JvmStatic
        fun newInstance(loginType: LoginType, email: String): LoginPasswordFragment {
            return LoginPasswordFragment().apply {
                arguments = bundleOf(LOGIN_TYPE_ARG to loginType, EMAIL_ARG to email)
                // The email goes into the arguments bundle and into the field.
                setEmail(email)
            }
        }
    }

    /**
     * Every pause and resume logs a disappear or appear event, so coming back from the
     * forgot-password screen logs a fresh appear.
     */
    override fun onPause() {
        super.onPause()
        eventLogger.logOnPause(LOGIN_PASSWORD_SCREEN, eventName = VIEW_DISAPPEAR_EVENT)
    }

    override fun onResume() {
        super.onResume()
        eventLogger.logOnResume(LOGIN_PASSWORD_SCREEN, eventName = VIEW_APPEAR_EVENT)
    }
}
