/*
 * Runs the email step of login and routes the user to the next step once the view model has
 * checked the email. A Next tap reaches observeNextClick through nextClickedAction, which calls
 * verifyEmail. The outcome comes back on emailSuccessEvent or loginErrorEvent. A legacy email
 * opens LoginPasswordFragment, and any other email starts SSO in a fresh LoginActivity through
 * loginLauncher. Errors open one of three dialogs. The typed email is kept in the view model on
 * pause and in the "key_email" preference before SSO, and it is restored from that preference on
 * resume. MIGRATION mode also sets prompt flags, swaps the menu and locks the email field.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.valtarel.me.R
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.LoginEmailFragmentBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.model.EmailResponseBody
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.util.LoginErrorDisplayUtil
import com.valtarel.me.util.PersonalInformationUtil
import com.valtarel.me.util.ProgramUserIntentUtil
import com.valtarel.me.util.ProviderUtils
import com.valtarel.me.util.alertDialog
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import retrofit.RetrofitError

class LoginEmailFragment : BaseFragment(), KoinComponent {
    private lateinit var binding: LoginEmailFragmentBinding
    /**
     * Holds the per-app preferences from Koin. This fragment reads and writes the migration prompt
     * flags and "key_email" here.
     */
    private val preferences: SharedPreferences = get(named("PER_APP_PREFERENCES"))
    /**
     * Falls back to FRESH_LOGIN when there are no arguments or the stored value is not a
     * LoginType.
     */
    private val loginTypeLazy = lazy {
        arguments?.getSerializable(LOGIN_TYPE_KEY) as? LoginType ?: LoginType.FRESH_LOGIN
    }
    private val loginType by loginTypeLazy
    private val viewModelLazy = viewModel<LoginViewModel>()
    private val viewModel: LoginViewModel by viewModelLazy
    private val eventLogger = MobileEventLogger()

    /**
     * Registered at field initialisation because activity result launchers must exist before the
     * fragment starts. Only RESULT_OK passes the view model's preLoginUser back and closes the
     * host activity; any other result leaves this screen showing.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intentResult = Intent()
            ProgramUserIntentUtil.putExtraProgramUser(
                intentResult, viewModel.programUserRepository.preLoginUser
            )
            requireActivity().setResult(Activity.RESULT_OK, intentResult)
            requireActivity().finish()
        }
    }

    override fun getLayout(): Int = R.layout.login_email_fragment

    /**
     * Only MIGRATION replaces the menu; other login types add no items here.
     */
    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        if (loginType == LoginType.MIGRATION) {
            optionsMenu.clear()
            inflater.inflate(R.menu.update_your_account_menu, optionsMenu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Migration marks the flow as started and clears any earlier dismissal, so opening this
        // screen resets the prompt state.
        if (loginType == LoginType.MIGRATION) {
            preferences.setBooleanPref("has_started_migration", true)
            preferences.setBooleanPref("has_dismissed_prompt", false)
        }
        // The binding must be assigned before setupListener and setupViews, because both read it.
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupListener()
        setupViews()
        return binding.root
    }

    /**
     * Exit records that the migration prompt was dismissed before finishing; any other item goes
     * to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        if (item.itemId == R.id.action_exit) {
            handled = true
            preferences.setBooleanPref("has_dismissed_prompt", true)
            finish()
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPause() {
        super.onPause()
        // The email is copied only while the Next button is enabled. Otherwise viewModel.userEmail
        // keeps its previous value.
        if (binding.loginNextButton.isEnabled) {
            viewModel.userEmail = binding.emailEditText.text.toString().trim()
        }
        eventLogger.logOnPause(SCREEN_NAME, eventName = DISAPPEAR_EVENT)
    }

    override fun onResume() {
        super.onResume()
        // Refills the field from the saved preference and picks a new illustration on every
        // resume.
        restoreSavedEmail()
        showRandomIllustration()
        eventLogger.logOnResume(SCREEN_NAME, eventName = APPEAR_EVENT)
    }

    private fun observeNextClick() {
        // Each emission logs the tap, hides the keyboard and submits the trimmed text. The result
        // arrives through the observers set in setupListener.
        viewModel.nextClickedAction.observe(viewLifecycleOwner) {
            eventLogger.logButtonClicked(SCREEN_NAME, "", NEXT_BUTTON_NAME, eventName = NEXT_TAPPED_EVENT)
            hideKeyboard()
            val email = binding.emailEditText.text.toString().trim()
            viewModel.verifyEmail(email)
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        // no-op
    }

    private fun showNoNetworkDialog() {
        requireContext().alertDialog {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            // Retry goes back through viewModel.onNextClicked instead of calling verifyEmail
            // directly.
            setPositiveButton(R.string.retry) { _, _ -> retryLogin() }
            create()
            show()
        }
    }

    private fun startSsoFlow() {
        // Stores the untrimmed text, which restoreSavedEmail puts back on a later resume if the
        // field is empty.
        preferences.setStringPref("key_email", binding.emailEditText.text.toString())
        val loginIntent = Intent(activity, LoginActivity::class.java).apply {
            putExtra("start_sso_flow", true)
        }
        loginLauncher.launch(loginIntent)
    }

    private fun navigateToPasswordFragment() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val email = binding.emailEditText.text.toString().trim { it <= ' ' }.lowercase(Locale.ROOT)
        transaction.replace(R.id.container, LoginPasswordFragment.newInstance(loginType, email) , "login_password_fragment_tag")
        // The back stack entry lets Back return to this email screen.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setupListener() {
        // The non-null assertions mean a null event value throws.
        viewModel.loginErrorEvent.observe(viewLifecycleOwner) { handleLoginError(it!!) }
        viewModel.emailSuccessEvent.observe(viewLifecycleOwner) { handleEmailResponse(it!!) }
    }

    private fun setupViews() {
        (requireActivity() as LoginActivity).setActionBarTitle(R.string.login)
        // In migration the email is fixed to the one already held by the view model, and 401
        // handling is switched off for this flow.
        if (loginType == LoginType.MIGRATION) {
            LoginType.disableEmailField(binding.emailInputLayout, resources)
            binding.emailEditText.setText(viewModel.userEmail)
            viewModel.toggle401HandlingOff()
        }
        binding.emailEditText.setAdapter(
                ArrayAdapter(
                        requireActivity(),
                        android.R.layout.simple_dropdown_item_1line, PersonalInformationUtil.getEmailAddresses()
                )
        )
        // A threshold of 1 shows address suggestions after the first typed character.
        binding.emailEditText.threshold = 1
        binding.emailEditText.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        binding.emailEditText.addTextChangedListener(viewModel.validationTextWatcher())
        observeNextClick()
        // Also shows an illustration, which onResume then replaces.
        adjustLoginImageHeight()
    }

    private fun retryLogin() {
        viewModel.onNextClicked()
    }

    private fun handleEmailResponse(response: EmailResponseBody) {
        // legacyFlow true means password login; false hands off to SSO.
        if (response.legacyFlow) {
            navigateToPasswordFragment()
        } else {
            startSsoFlow()
        }
    }

    private fun hideKeyboard() {
        val imm = ProviderUtils.getSystemService(
                Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = requireActivity().currentFocus
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun handleLoginError(exception: Exception) {
        // Handles three cases in order: an unauthorized response, a network RetrofitError, then
        // everything else as a default error dialog.
        eventLogger.logError(SCREEN_NAME, exception.message)
        val error = RetrofitErrorUtil.getResponseIfUnauthorized(exception)
        if (error != null) {
            // Uses the response's error text, and falls back to the exception message. If both are
            // null, the non-null assertion throws.
            requireContext().alertDialog(ErrorMessageDialog(
                error.error
                    ?: exception.message!!
            ))
        } else if (exception is RetrofitError && RetrofitErrorUtil.isNetworkError(exception)) {
            showNoNetworkDialog()
        } else {
            LoginErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(exception, activity, null)
        }
    }

    private fun showRandomIllustration() {
        // 1-5 -> checklist illustrations (ic_checklist_empty_(1-5))
        val randomNum = (1..5).random()
        val imageId =
            resources.getIdentifier("ic_checklist_empty_$randomNum", "drawable", requireActivity().application.packageName)
        binding.loginImage.setImageResource(imageId)
    }

    private fun restoreSavedEmail() {
        val enteredEmail = preferences.getStringPref("key_email")
        enteredEmail?.let {
            // Text already in the field wins over the saved value.
            if (binding.emailEditText.text.toString().isEmpty()) {
                binding.emailEditText.setText(it)
            }
        }
    }

    private fun adjustLoginImageHeight() {
        val imageHeightDivisor = 4
        val params = binding.loginImage.layoutParams
        // get height of display
        params.height = Resources.getSystem().displayMetrics.heightPixels / imageHeightDivisor
        binding.loginImage.layoutParams = params
        showRandomIllustration()
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        val LOGIN_EMAIL_FRAGMENT_TAG = "login_email_fragment_tag"
        private const val LOGIN_TYPE_KEY = "loginType"
        private const val APPEAR_EVENT = "PROGRAM_USER-EMAIL_LOGIN_VIEW_APPEAR"
        private const val DISAPPEAR_EVENT = "PROGRAM_USER-EMAIL_LOGIN_VIEW_DISAPPEAR"
        private const val SCREEN_NAME = "login email"
        private const val NEXT_TAPPED_EVENT = "PROGRAM_USER-TAPPED_LOGIN_EMAIL_NEXT"
        private const val NEXT_BUTTON_NAME = "next"

        @JvmStatic
        fun newInstance(loginType: LoginType): LoginEmailFragment {
            return LoginEmailFragment().apply {
                arguments = Bundle(1).apply {
                    putSerializable(LOGIN_TYPE_KEY, loginType)
                }
            }
        }
    }
}
