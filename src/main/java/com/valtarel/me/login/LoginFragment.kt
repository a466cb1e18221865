/*
 * An email-and-password login screen whose login type comes from its arguments. The type sets the
 * header text and the button title, and decides whether the email field can be edited; in
 * migration mode the email is filled in and locked. A shared text watcher enables submit only for
 * a pattern-valid email with a non-empty password. Submitting disables the form and passes the
 * trimmed, lowercased email and the password to the view model. Its success, error and
 * done/ineligible events end the flow: success stores the email and finishes the activity with the
 * user as the result, while errors show a dialog and re-enable the form.
 */
package com.valtarel.me.login

import android.app.Activity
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
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.base.BaseUiFragment
import com.valtarel.me.databinding.LoginFragmentBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.passwordReset.ForgotPasswordActivity
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.util.LoginErrorDisplayUtil
import com.valtarel.me.util.PersonalInformationUtil
import com.valtarel.me.util.ProgramUserIntentUtil
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.alertDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import java.util.Locale

private const val LOGIN_MODE_DEFAULT = 0
private const val LOGIN_MODE_OPTION = 1
private const val LOGIN_TAG = "login"
private const val FORGOT_PASSWORD_TEXT = "forgot password"
private const val LOG_IN_TEXT = "log in"

class LoginFragment : BaseUiFragment(), KoinComponent {

    private val eventLogger = MobileEventLogger()
    /**
     * Read on first use rather than at construction. Falls back to FRESH_LOGIN when there are no
     * arguments or the stored value is not a LoginType.
     */
    private val loginTypeLazy = lazy { arguments?.getSerializable(LOGIN_TYPE_ARG) as? LoginType ?: LoginType.FRESH_LOGIN }
    private lateinit var binding: LoginFragmentBinding
    /**
     * One watcher instance is attached to both the email and password fields, so an edit to either
     * re-evaluates the submit button.
     */
    private val textWatcher = createTextWatcher()
    private val viewModelLazy = viewModel<LoginViewModel>()

    /**
     * Per-app preferences resolved from Koin when the fragment is constructed. They hold
     * "key_email", which is read when comparing and restoring the email, and the migration flags
     * written in this class.
     */
    private val preferences: SharedPreferences = getKoin().get(named("PER_APP_PREFERENCES"))

    override fun setupListener() {
        binding.emailEditText.apply {
            setOnFocusChangeListener(::onEmailFocusChanged)
            addTextChangedListener(textWatcher)
        }

        binding.passwordEditText.setOnFocusChangeListener(::onPasswordFocusChanged)
        binding.passwordEditText.addTextChangedListener(textWatcher)
        binding.passwordEditText.setOnEditorActionListener(::onPasswordEditorAction)

        binding.forgotPasswordLink.setOnClickListener(::onForgotPasswordClicked)

        // Observers are tied to the fragment's lifecycle. The success and error payloads are
        // force-unwrapped, so a posted null throws here.
        viewModel.loginSuccessEvent.observe(this) { handleLoginSuccess(it!!) }
        viewModel.loginErrorEvent.observe(this) { handleLoginError(it!!) }
        viewModel.doneOrIneligibleErrorEvent.observe(this) { openDoneIneligible() }

        binding.loginSubmitButton.setOnClickListener(::onSubmitClicked)
    }

    override fun setupViews() {

        // Migration locks the email field and fills it from the view model's stored email instead
        // of taking user input.
        if(loginType == LoginType.MIGRATION){
            LoginType.disableEmailField(binding.emailInputLayout, resources)
            binding.emailEditText.setText(viewModel.userEmail)

            // Allows 401 requests to not be handled while users are going through the migration process.
            viewModel.toggle401HandlingOff()
        }

        binding.loginHeader.setText(loginType.bodyText)
        binding.emailEditText.apply {
            // Offers autocomplete suggestions from PersonalInformationUtil.getEmailAddresses(),
            // shown once a single character has been typed.
            setAdapter(ArrayAdapter<String>(requireActivity(), android.R.layout.simple_dropdown_item_1line, PersonalInformationUtil.getEmailAddresses()))
            threshold = 1
        }

        binding.loginSubmitButton.setText(loginType.loginButtonTitle)
    }

    /**
     * Fills the field only while it is empty, so the saved email never overwrites a migration
     * pre-fill or text the user already typed.
     */
    private fun restoreSavedEmail() = preferences.getStringPref("key_email")?.let {
        if (binding.emailEditText.text.toString().isEmpty()) {
            binding.emailEditText.setText(it)
        }
    }

    /**
     * STATE_LOGIN_PROGRESS disables every input and shows the logging-in label, so a second submit
     * cannot start while a request is running. STATE_LOGIN_INITIAL re-enables them, but enables
     * email only if the login type allows editing. Any other value changes nothing.
     */
    private fun setFormState(newState: Int) {
        when (newState) {
            STATE_LOGIN_INITIAL -> {
                binding.emailEditText.isEnabled = loginType.canEditEmail
                binding.passwordEditText.isEnabled = true
                binding.loginSubmitButton.isEnabled = true
                binding.loginSubmitButton.setText(loginType.loginButtonTitle)
                binding.forgotPasswordLink.isEnabled = true
            }

            STATE_LOGIN_PROGRESS -> {
                binding.emailEditText.isEnabled = false
                binding.passwordEditText.isEnabled = false
                binding.loginSubmitButton.isEnabled = false
                binding.loginSubmitButton.setText(R.string.label_logging_in)
                binding.forgotPasswordLink.isEnabled = false
            }
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {}
    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        // The password visibility toggle is shown only while the password field has focus.
        binding.passwordInputLayout.isPasswordVisibilityToggleEnabled = hasFocus
    }
    /**
     * The keyboard's Done action submits only when the button is enabled, and then returns true to
     * consume the action. Any other case returns false so default handling continues.
     */
    private fun onPasswordEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean = when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
            if (binding.loginSubmitButton.isEnabled) {
                attemptLogin(); true
            } else false
        }

        else -> false
    }

    private fun onForgotPasswordClicked(view: View) {
        eventLogger.logButtonClicked("login", "", "forgot password")
        val intent = Intent(activity, ForgotPasswordActivity::class.java).apply {
            // The current login type travels to the reset screen under the "loginType" extra.
            putExtra("loginType", loginType)
        }
        startActivity(intent)
    }

    private fun onSubmitClicked(view: View) = attemptLogin()

    private fun showNoNetworkDialog() {
        requireContext().alertDialog {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            // Retry re-runs attemptLogin with whatever is in the fields at that moment.
            setPositiveButton(R.string.retry) { _, _ -> attemptLogin() }
            create()
            show()
        }
    }

    private fun updateSubmitEnabled() {
        setFormState(STATE_LOGIN_INITIAL)

        binding.loginSubmitButton.isEnabled =
            PatternsCompat.EMAIL_ADDRESS.matcher(binding.emailEditText.text).matches() &&
                    binding.passwordEditText.length() > 0
    }

    private fun createTextWatcher(): TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            updateSubmitEnabled()
        }
    }

    /**
     * The stored email is compared before it is overwritten, so "key_same_user_logged_in" records
     * whether the same account logged back in. The email is force-unwrapped and must be non-null.
     */
    private fun onLoginSucceeded(loggedInProgramUser: ProgramUser) {
        val sameUserLoggedIn = preferences.getStringPref("key_email") == loggedInProgramUser.email

        preferences.setBooleanPref("key_same_user_logged_in", sameUserLoggedIn)
        preferences.setStringPref("key_email", loggedInProgramUser.email!!)

        val resultData = Intent()
        ProgramUserIntentUtil.putExtraProgramUser(resultData, loggedInProgramUser)
        // The activity returns RESULT_OK with the user packed in by ProgramUserIntentUtil.
        // finish() only schedules the close, so the app version is still sent afterward.
        requireActivity().setResult(Activity.RESULT_OK, resultData)
        requireActivity().finish()

        val useCase: SendAppVersionToServerUseCase = getKoin().get()
        useCase.sendAppVersionToServer()
    }

    private val loginType: LoginType
        get() = loginTypeLazy.value

    private val viewModel: LoginViewModel
        get() = viewModelLazy.value

    /**
     * Logs the click, then locks the form before the request so edits and repeated taps are
     * blocked until an event arrives.
     */
    private fun attemptLogin() {
        eventLogger.logButtonClicked("login", "", "log in")
        setFormState(STATE_LOGIN_PROGRESS)

        viewModel.loginUser(
            binding.emailEditText.text.toString().trim { it <= ' ' }.lowercase(Locale.ROOT),
            binding.passwordEditText.text.toString()
        )
    }

    private fun openDoneIneligible() = DoneIneligibleActivity.start(requireContext(), null, null)

    /**
     * Takes one of three branches. An unauthorized response with a parsed body shows that message
     * and marks both fields with the error colour. A network error offers a retry. Anything else
     * goes to the default error dialog.
     */
    private fun handleLoginError(exception: Exception) {
        eventLogger.logError("login", exception.message)
        // Check if this is a 401 with a json body.
        val responseIfUnauthorized = RetrofitErrorUtil.getResponseIfUnauthorized(exception)
        if (responseIfUnauthorized != null) {
            // The server's error text is preferred; the exception message is the fallback and is
            // force-unwrapped.
            val errorMessage = responseIfUnauthorized.error ?: exception.message!!
            requireContext().alertDialog {
                setTitle(R.string.error_dialog_title)
                setMessage(errorMessage)
                setPositiveButton(R.string.btn_dialog_ok, null)
                setCancelable(false)
                create()
                show()
            }

            binding.helperTextView.visibility = View.VISIBLE
            val errorColor = ContextCompat.getColorStateList(requireContext(), R.color.selector_text_input_error)
            if (errorColor != null) {
                binding.emailInputLayout.setBoxStrokeColorStateList(errorColor)
                binding.passwordInputLayout.setBoxStrokeColorStateList(errorColor)
            }
        } else {
            if (RetrofitErrorUtil.isNetworkError(exception)) {
                showNoNetworkDialog()
            } else {
                // Otherwise normal logic here.
                LoginErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(
                    exception,
                    activity,
                    null
                )
            }
        }

        // Runs after every branch so the form is usable again. The error stroke colours set above
        // stay, because setFormState does not touch them.
        setFormState(STATE_LOGIN_INITIAL)
    }

    private fun handleLoginSuccess(programUser: ProgramUser) {
        // Migration records "has_already_been_updated" and completes the login only after the user
        // taps OK on the success dialog. Other login types complete immediately.
        if (loginType == LoginType.MIGRATION) {
           preferences.setBooleanPref("has_already_been_updated", true)

            requireContext().alertDialog {
                setTitle(R.string.central_auth_success_alert_title)
                setMessage(R.string.central_auth_success_alert_body)
                setPositiveButton(R.string.btn_dialog_ok) { dialog, _ ->
                    onLoginSucceeded(programUser)
                    dialog.dismiss()
                }
            }?.show()
        } else {
            onLoginSucceeded(programUser)
        }
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        // Only migration replaces the options menu, with the update-your-account menu that holds
        // the exit action handled below.
        if(loginType == LoginType.MIGRATION){
            optionsMenu.clear()
            inflater.inflate(R.menu.update_your_account_menu, optionsMenu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        if (loginType == LoginType.MIGRATION) {
            // Starting the migration screen marks migration as started and clears any earlier
            // dismissal of the prompt.
            preferences.setBooleanPref("has_started_migration", true)
            preferences.setBooleanPref("has_dismissed_prompt", false)
        }

        binding = LoginFragmentBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets LiveData expressions in the layout update while the
        // fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_exit) {
            // Choosing exit records that the prompt was dismissed before leaving.
            preferences.setBooleanPref("has_dismissed_prompt", true)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The saved email is restored first, so the next call validates the restored text.
        restoreSavedEmail()
        updateSubmitEnabled()
        eventLogger.logOnResume("login")
    }

    companion object {

        private const val LOGIN_TYPE_ARG = "loginType"
        private const val STATE_LOGIN_INITIAL = 0
        private const val STATE_LOGIN_PROGRESS = 1


        @JvmStatic
        fun newInstance(loginType: LoginType) = LoginFragment().apply {
            arguments = Bundle(1).apply { putSerializable(LOGIN_TYPE_ARG, loginType) }
        }
    }
}
