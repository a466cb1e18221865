/*
 * Runs the sign-up step that collects an email, its confirmation, a password, its confirmation and
 * EULA consent, validating live and gating the submit button. Text watchers store each field in
 * viewModel.accountFormData, and updateSubmitEnabled takes a fresh snapshot via readFormData,
 * enabling submit only when AccountFormData.isEverythingValid holds and the checkbox is checked.
 * Per-field first-edit flags hold back error messages until a field loses focus or holds restored
 * data. On submit the trimmed email and the password go to the repository's preLoginUser, and
 * navigation picks one of two privacy screens. The views must be bound in onViewCreated before
 * onStart loads resources, restores state and wires listeners; onResume then refreshes the
 * indicators and any email-in-use error.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentAccountCreationBinding
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.hasNetworkConnection
import java.util.regex.Pattern
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * The lateinit view fields below are assigned only in onViewCreated, so every method that touches
 * them must run after that callback; onStart is the earliest lifecycle method here that calls
 * them.
 */
class AccountCreationFragment : SignUpFragment() {

    private lateinit var binding: FragmentAccountCreationBinding
    private lateinit var emailEditText: EditText
    private lateinit var confirmEmailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var confirmPasswordEditText: EditText

    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var confirmEmailInputLayout: TextInputLayout
    private lateinit var passwordInputLayout: TextInputLayout
    private lateinit var confirmPasswordInputLayout: TextInputLayout
    private lateinit var accountCreationConstraintLayout: ConstraintLayout

    private lateinit var eulaCheckbox: CheckBox
    private lateinit var eulaLabel: TextView
    private lateinit var tvLetterReq: TextView
    private lateinit var tvNumberReq: TextView
    private lateinit var tvMinCharReq: TextView
    private lateinit var tvSpecCharReq: TextView

    private lateinit var accountCreationSubmitButton: Button
    private lateinit var accountCreationHelpButton: MaterialButton

    /**
     * Icon resource ids and resolved colors for the three requirement states; they stay 0 until
     * loadRequirementResources fills them, and applyRequirementStyle reads them.
     */
    private var unknownIcon: Int = 0
    private var unknownTextColor: Int = 0
    private var fulfilledIcon: Int = 0
    private var fulfilledTextColor: Int = 0
    private var unfulfilledIcon: Int = 0
    private var unfulfilledTextColor: Int = 0

    /**
     * Set in onCreate and read by onCreateView's data binding and by every log call, so onCreate
     * must run before any of them.
     */
    private lateinit var screenVariant: String
    override var sourceScreen: String = ""

    /**
     * While a flag is true, that field's text watcher skips validation, so no error shows during
     * the first pass of typing; focus loss or a non-blank restored value sets it to false, and
     * nothing here sets it back to true.
     */
    var isEmailFirstEdit: Boolean = true
    var isPasswordFirstEdit: Boolean = true
    var isConfirmEmailFirstEdit: Boolean = true
    var isConfirmPasswordFirstEdit: Boolean = true

    /**
     * Resolved from Koin by the named qualifier in the property initializer, so Koin must be
     * started before the fragment is instantiated.
     */
    val appPrefs: SharedPreferences =
        KoinJavaComponent.get(
            SharedPreferences::class.java,
            named("PER_APP_PREFERENCES"),
        )
    /**
     * Read once at construction with a default of false when the key is absent, so later
     * preference changes do not reach this instance.
     */
    private val isSsoEnabled: Boolean = appPrefs.getBoolean("is_sso_enabled", false)

    /** Applies the visual state for a given unknown/unfulfilled/fulfilled [state] to the provided [requirementText] TextView. */
    private fun applyRequirementStyle(
        state: Int,
        requirementText: TextView,
    ) {
        val tvColor: Int
        val featureIcon: Int

        // The vals above may stay unassigned in their declarations because every branch that falls
        // through assigns both; a state other than the three constants returns and leaves the view
        // unchanged.
        when (state) {
            UNKNOWN -> {
                tvColor = unknownTextColor
                featureIcon = unknownIcon
            }
            UNFULFILLED -> {
                tvColor = unfulfilledTextColor
                featureIcon = unfulfilledIcon
            }
            FULFILLED -> {
                tvColor = fulfilledTextColor
                featureIcon = fulfilledIcon
            }

            else -> return
        }
        requirementText.setTextColor(tvColor)
        // The icon goes in the start slot, and the 0 ids clear any drawable in the other three
        // slots.
        requirementText.setCompoundDrawablesWithIntrinsicBounds(featureIcon, 0, 0, 0)
    }

    /** Validates email format and possibly the confirm-email match, updating the field errors. */
    private fun validateEmail() {
        // Only the email is trimmed; confirm is just tested for blankness here, because
        // validateConfirmation reads both fields raw from their layouts.
        val email = emailEditText.text.toString().trim()
        val confirm = confirmEmailEditText.text.toString()
        when {
            email.isBlank() -> {
                emailInputLayout.error = getString(R.string.empty_field_error)
            }
            !AccountFormData.isEmailValid(email) -> {
                emailInputLayout.error = getString(R.string.email_invalid_error)
            }
            else -> {
                emailInputLayout.error = null
                if (confirm.isNotBlank()) {
                    validateConfirmation(confirmEmailInputLayout, emailInputLayout)
                }
            }
        }
    }

    /**
     * State codes for applyRequirementStyle; any other value is ignored there.
     */
    companion object {
        const val SCREEN_NAME = "account creation entry"
        const val FULFILLED = 1
        const val UNFULFILLED = 0
        const val UNKNOWN = -1
    }

    /** Applies password requirement styling or marks as unknown when first edit pending. */
    private fun updateMinLengthRequirement(password: String) {
        // Each requirement uses three steps: a met rule always shows as fulfilled, even during the
        // first edit; an unmet rule shows as unfulfilled only once isPasswordFirstEdit is false,
        // and otherwise shows the neutral unknown icon. Length counts raw characters with no
        // trimming, so "abcdefgh" (8) is fulfilled and "abcdefg" (7) is not.
        val hasMinChar = password.length >= 8
        when {
            hasMinChar -> {
                applyRequirementStyle(FULFILLED, tvMinCharReq)
                tvMinCharReq.contentDescription = getString(R.string.password_req_8_characters) + " " + getString(R.string.fulfilled)
            }
            !isPasswordFirstEdit -> {
                applyRequirementStyle(UNFULFILLED, tvMinCharReq)
                tvMinCharReq.contentDescription = getString(R.string.password_req_8_characters) + " " + getString(R.string.unfulfilled)
            }
            else -> {
                applyRequirementStyle(UNKNOWN, tvMinCharReq)
                tvMinCharReq.contentDescription = getString(R.string.password_req_8_characters) + " " + getString(R.string.unknown)
            }
        }
    }

    /** Applies password requirement styling or marks as unknown when first edit pending. */
    private fun updateLetterRequirement(password: String) {
        // find() needs just one match anywhere in the text: "12345678" has no letter, so the row
        // is unknown while the field is first being edited and turns unfulfilled after focus loss.
        val isHasLetter = Pattern.compile("[a-zA-z]").matcher(password).find()
        when {
            isHasLetter -> {
                applyRequirementStyle(FULFILLED, tvLetterReq)
                tvLetterReq.contentDescription = getString(R.string.password_req_a_letter) + " " + getString(R.string.fulfilled)
            }
            !isPasswordFirstEdit -> {
                applyRequirementStyle(UNFULFILLED, tvLetterReq)
                tvLetterReq.contentDescription = getString(R.string.password_req_a_letter) + " " + getString(R.string.unfulfilled)
            }
            else -> {
                applyRequirementStyle(UNKNOWN, tvLetterReq)
                tvLetterReq.contentDescription = getString(R.string.password_req_a_letter) + " " + getString(R.string.unknown)
            }
        }
    }

    /** Applies password requirement styling or marks as unknown when first edit pending. */
    private fun updateNumberRequirement(password: String) {
        // Only the ASCII digits 0 to 9 match; "abcdefgh" leaves this row unfulfilled once the
        // first edit is over.
        val isHasNumber = Pattern.compile("[0-9]").matcher(password).find()
        when {
            isHasNumber -> {
                applyRequirementStyle(FULFILLED, tvNumberReq)
                tvNumberReq.contentDescription = getString(R.string.password_req_a_number) + " " + getString(R.string.fulfilled)
            }
            !isPasswordFirstEdit -> {
                applyRequirementStyle(UNFULFILLED, tvNumberReq)
                tvNumberReq.contentDescription = getString(R.string.password_req_a_number) + " " + getString(R.string.unfulfilled)
            }
            else -> {
                applyRequirementStyle(UNKNOWN, tvNumberReq)
                tvNumberReq.contentDescription = getString(R.string.password_req_a_number) + " " + getString(R.string.unknown)
            }
        }
    }

    /** Orchestrates all password requirement updates (letter, number, length, special char). */
    private fun updatePasswordRequirements() {
        // The password is read untrimmed, so spaces count toward the length rule; all four rows
        // are refreshed from the same string.
        val password = passwordEditText.text.toString()

        updateLetterRequirement(password)
        updateNumberRequirement(password)
        updateMinLengthRequirement(password)
        updateSpecialCharRequirement(password)
    }

    /**
     * Only the listed punctuation counts: "-" is last in the class so it is literal, the square
     * brackets are escaped, and \$ is Kotlin's escape for a dollar sign. "abc12345" meets the
     * letter, number and length rows but not this one, so this row alone is unknown or
     * unfulfilled, depending on isPasswordFirstEdit.
     */
    private fun updateSpecialCharRequirement(password: String) {
        val isHasSpecialChar = Pattern.compile("[!@#\$%&*()_+=|<>?{}\\[\\]~-]").matcher(password).find()
        when {
            isHasSpecialChar -> {
                applyRequirementStyle(FULFILLED, tvSpecCharReq)
                tvSpecCharReq.contentDescription =
                    getString(R.string.password_req_special_character) + " " + getString(R.string.fulfilled)
            }
            !isPasswordFirstEdit -> {
                applyRequirementStyle(UNFULFILLED, tvSpecCharReq)
                tvSpecCharReq.contentDescription =
                    getString(R.string.password_req_special_character) + " " + getString(R.string.unfulfilled)
            }
            else -> {
                applyRequirementStyle(UNKNOWN, tvSpecCharReq)
                tvSpecCharReq.contentDescription = getString(R.string.password_req_special_character) + " " + getString(R.string.unknown)
            }
        }
    }

    /** Loads drawable and color resources for the requirement indicators (requires a valid context). */
    private fun loadRequirementResources() {
        // Icons are stored as resource ids and drawn later, while the colors are resolved now
        // through resources with no theme, which needs an attached fragment; this is why onStart
        // calls this before anything styles a row.
        unknownIcon = R.drawable.ic_password_req_unfilled
        unknownTextColor = resources.getColor(R.color.gray_9, null)

        fulfilledIcon = R.drawable.ic_password_req_check
        fulfilledTextColor = resources.getColor(R.color.success_text, null)

        unfulfilledIcon = R.drawable.ic_password_req_x
        unfulfilledTextColor = resources.getColor(R.color.error_text, null)
    }

    /**
     * Restores existing form state/validation when available,
     * otherwise assigns a fresh ViewModel [accountFormData] instance.
     */
    private fun restoreFormState() {
        // Restored values are written into the views first because every validator reads the
        // EditTexts, not the saved data. A flag is cleared only for a non-blank saved value, so
        // empty fields stay quiet.
        val savedFormData = viewModel.accountFormData
        if (savedFormData != null) {
            populateFields(savedFormData)
            if (!savedFormData.email.isBlank()) {
                isEmailFirstEdit = false
                validateEmail()
            }
            if (savedFormData.confirmEmail.isNotBlank()) {
                isConfirmEmailFirstEdit = false
                validateConfirmation(confirmEmailInputLayout, emailInputLayout)
            }
            if (savedFormData.password.isNotBlank()) {
                isPasswordFirstEdit = false
                validatePassword()
            }
            if (savedFormData.confirmPassword.isNotBlank()) {
                isConfirmPasswordFirstEdit = false
                validateConfirmation(confirmPasswordInputLayout, passwordInputLayout)
            }
        } else {
            // A fresh empty instance gives the text watchers' data?. writes a target; with a null
            // value those writes would be skipped.
            viewModel.accountFormData = AccountFormData()
        }
        // Sets the initial button state from the restored text and the current checkbox state.
        updateSubmitEnabled()
    }

    /**
     * Create listeners for each field and the EULA checkbox.
     */
    private fun setupListeners() {
        // Focus listeners for validation and focus logging
        val fieldNames =
            mapOf(
                emailEditText to "email",
                confirmEmailEditText to "confirm email",
                passwordEditText to "password",
                confirmPasswordEditText to "confirm password",
            )

        // onFieldFocusLost runs first, so by the time the password rows are refreshed on focus
        // loss isPasswordFirstEdit is already false and unmet rows turn from unknown to
        // unfulfilled.
        fieldNames.forEach { (field, name) ->
            field.setOnFocusChangeListener { view, hasFocus ->
                onFieldFocusLost(view, hasFocus)
                if (hasFocus) {
                    logger.logFieldHasFocus(SCREEN_NAME, "", name)
                } else {
                    logger.logFieldLostFocus(SCREEN_NAME, "", name)
                }
                if (field.id == R.id.passwordEditText && !hasFocus) {
                    updatePasswordRequirements()
                }
            }
        }

        // Text watchers revalidate fields and store their values in the ViewModel
        emailInputLayout.editText?.addTextChangedListener(
            object : TextWatcherAdapter() {
                // The value is stored in the ViewModel on every change, valid or not, so it
                // survives view recreation; the email is trimmed before storing, and live
                // validation starts only after the first edit.
                override fun afterTextChanged(s: Editable?) {
                    if (!isEmailFirstEdit) {
                        validateEmail()
                    }
                    val data = viewModel.accountFormData
                    data?.email = s.toString().trim()
                    updateSubmitEnabled()
                }
            },
        )
        confirmEmailInputLayout.editText?.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    if (!isConfirmEmailFirstEdit) {
                        validateConfirmation(confirmEmailInputLayout, emailInputLayout)
                    }
                    val data = viewModel.accountFormData
                    data?.confirmEmail = s.toString()
                    updateSubmitEnabled()
                }
            },
        )
        passwordInputLayout.editText?.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    if (!isPasswordFirstEdit) {
                        validatePassword()
                    }
                    // Runs on every keystroke, even during the first edit, so met rules show a
                    // check mark while typing and unmet ones stay neutral.
                    updatePasswordRequirements()
                    val data = viewModel.accountFormData
                    data?.password = s.toString()
                    updateSubmitEnabled()
                }
            },
        )
        confirmPasswordInputLayout.editText?.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    if (!isConfirmPasswordFirstEdit) {
                        validateConfirmation(confirmPasswordInputLayout, passwordInputLayout)
                    }
                    val data = viewModel.accountFormData
                    data?.confirmPassword = s.toString()
                    updateSubmitEnabled()
                }
            },
        )

        // Keyboard "Done" action -> close keyboard
        confirmPasswordEditText.setOnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? ->
            accountCreationConstraintLayout.requestFocus()
            hideKeyboard()
            true
        }

        // EULA checkbox
        eulaCheckbox.setOnClickListener {
            // Taking focus from the current field makes its focus listener validate it before the
            // submit state is recomputed.
            accountCreationConstraintLayout.requestFocus()
            logger.logBoxChecked(SCREEN_NAME, screenVariant)
            updateSubmitEnabled()
        }

        // EULA checkbox label
        eulaLabel.movementMethod = LinkMovementMethod.getInstance()
        setEulaCheckboxLabelStringAndOnClickEvent(eulaLabel)
    }

    /** Wires up the help button to navigate to the help screen when clicked and logs the event. */
    private fun setupHelpButton() {
        // Navigates first, then logs the tap.
        accountCreationHelpButton.setOnClickListener {
            navToHelpScreen()
            logger.logButtonClicked(SCREEN_NAME, screenVariant, "Help")
        }
    }

    /** Configures the submit button click: checks network, updates ViewModel data, and navigates to next screen. */
    private fun setupSubmitButton() {
        // With no network only the dialog is shown: nothing is copied to the repository and no
        // navigation happens. Otherwise the trimmed email and the raw password go onto
        // preLoginUser before navigating.
        accountCreationSubmitButton.setOnClickListener {
            if (!hasNetworkConnection()) {
                showNetworkConnectionErrDialog()
            } else {
                // Update target user object
                val targetUser = viewModel.programUserRepository.preLoginUser
                targetUser.email = emailEditText.text.toString().trim()
                viewModel.programUserRepository.preLoginUser.password = passwordEditText.text.toString()
                hideKeyboard()
                // Only an SSO-enabled, caregiver account goes to eulaPrivacyPolicyFragment; any
                // other combination goes to newPrivacyPolicyFragment.
                if (isSsoEnabled && viewModel.isCareGiverAccount) {
                    navToNextFragment(R.id.eulaPrivacyPolicyFragment)
                } else {
                    navToNextFragment(R.id.newPrivacyPolicyFragment)
                }
                logger.logButtonClicked(SCREEN_NAME, screenVariant, "submit")
            }
        }
    }

    /** Validates the confirmation field against the base field and sets error or clears. */
    private fun validateConfirmation(
        confirmInput: TextInputLayout,
        primaryInput: TextInputLayout,
    ) {
        // isNullOrEmpty treats a confirm field holding only spaces as non-empty, unlike the
        // isBlank checks elsewhere, so such text reaches the match check. Whether the two raw
        // texts match is left to AccountFormData.isConfirmMatching.
        val isEmpty = confirmInput.editText?.text.isNullOrEmpty()
        when {
            isEmpty -> {
                confirmInput.error = getString(R.string.empty_field_error)
            }
            !AccountFormData.isConfirmMatching(
                primaryInput.editText?.text.toString(),
                confirmInput.editText?.text.toString(),
            ) -> {
                // The message is chosen by comparing the primary layout to emailInputLayout; any
                // other primary layout gets the password message.
                if (primaryInput == emailInputLayout) {
                    confirmInput.error = getString(R.string.email_confirmation_error)
                } else {
                    confirmInput.error = getString(R.string.password_confirmation_error)
                }
            }
            else -> {
                confirmInput.error = null
            }
        }
    }

    /** Preloads restored field values into the UI from the provided [data]. */
    private fun populateFields(data: AccountFormData) {
        // setText replaces each field's content and also fires any text watchers already attached
        // to that field.
        emailEditText.setText(data.email.trim())
        confirmEmailEditText.setText(data.confirmEmail)
        passwordEditText.setText(data.password)
        confirmPasswordEditText.setText(data.confirmPassword)
    }

    /** Reads all current field values into an [AccountFormData] snapshot. */
    private fun readFormData(): AccountFormData {
        // Applies the same trimming rule as the watchers: only the email is trimmed.
        val email = emailEditText.text.toString().trim()
        val confirmEmail = confirmEmailEditText.text.toString()
        val password = passwordEditText.text.toString()
        val confirmPassword = confirmPasswordEditText.text.toString()
        return AccountFormData(email, confirmEmail, password, confirmPassword)
    }

    /** Validates the main password field and cascades confirmation validation if needed. */
    private fun validatePassword() {
        // Strength is decided by AccountFormData.isPasswordStrong, not by the four indicator rows.
        // The confirmation is rechecked only when the password passes and confirm is non-blank.
        val password = passwordEditText.text.toString()
        val confirm = confirmPasswordEditText.text.toString()
        if (!AccountFormData.isPasswordStrong(password)) {
            passwordInputLayout.error = getString(R.string.password_strength_error)
        } else {
            passwordInputLayout.error = null
            if (confirm.isNotBlank()) {
                validateConfirmation(confirmPasswordInputLayout, passwordInputLayout)
            }
        }
    }

    /** Saves the pre-login email from the email field into the program user repository. */
    private fun savePreLoginEmail() {
        // Called from onPause, so the repository holds the latest trimmed email when the screen is
        // left, even if submit was never tapped.
        val email =
            emailEditText.text
                .toString()
                .trim()
        val preLoginUser = viewModel.programUserRepository.preLoginUser
        preLoginUser.email = email
    }

    /**
     * Enable/disable submit button based on overall validity, including EULA checkbox.
     */
    private fun updateSubmitEnabled() {
        // The snapshot replaces viewModel.accountFormData only when it is valid; an invalid form
        // disables the button and leaves the stored data as the watchers last wrote it.
        val data = readFormData()
        val valid = data.isEverythingValid() && eulaCheckbox.isChecked
        if (valid) {
            viewModel.accountFormData = data
            accountCreationSubmitButton.isEnabled = true
        } else {
            accountCreationSubmitButton.isEnabled = false
        }
    }

    /**
     * Handles focus loss for each field and triggers the appropriate validation.
     */
    private fun onFieldFocusLost(
        view: View,
        hasFocus: Boolean,
    ) {
        // Only focus loss does anything, and ids other than the four fields are ignored. Each flag
        // is cleared before validating, so later typing in that field is validated live.
        if (!hasFocus) {
            when (view.id) {
                R.id.confirmEmailEditText -> {
                    isConfirmEmailFirstEdit = false
                    validateConfirmation(confirmEmailInputLayout, emailInputLayout)
                }
                R.id.confirmPasswordEditText -> {
                    isConfirmPasswordFirstEdit = false
                    validateConfirmation(confirmPasswordInputLayout, passwordInputLayout)
                }
                R.id.emailEditText -> {
                    isEmailFirstEdit = false
                    validateEmail()
                }
                R.id.passwordEditText -> {
                    isPasswordFirstEdit = false
                    validatePassword()
                }
            }
        }
    }

    private fun showEmailInUseError() {
        // Logs first, then shows the dialog; nothing in this method resets serverError, so the
        // dialog appears on each resume while it equals EMAIL_IN_USE.
        if (viewModel.serverError == SignUpServerError.EMAIL_IN_USE) {
            logger.logFormFieldErrorDisplayed(SCREEN_NAME, screenVariant, "email")
            showErrorDialog(SignUpServerError.EMAIL_IN_USE)
        }
    }

    /**
     * Runs the superclass handling first, then logs the back press.
     */
    override fun backButtonTapped() {
        super.backButtonTapped()
        logger.logBackButtonPressed(SCREEN_NAME, screenVariant)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the logging variant and sourceScreen come from isCareGiverAccount: caregiver
        // accounts get "caregiver" and "create login: caregiver", all others "individual" and
        // "create login: self".
        screenVariant = if (viewModel.isCareGiverAccount) "caregiver" else "individual"
        sourceScreen = if (viewModel.isCareGiverAccount) "create login: caregiver" else "create login: self"

        // initial log for Check Box State
        logger.logBoxUnchecked(SCREEN_NAME, screenVariant)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_account_creation,
                container,
                false,
            )
        binding.apply {
            screenName = SCREEN_NAME
            // Plain screenVariant here would name the binding's own property, so the fragment's
            // field is reached through this@AccountCreationFragment.
            this.screenVariant = this@AccountCreationFragment.screenVariant
        }
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Caches the binding's views in the lateinit fields that the rest of the class reads.
        emailEditText = binding.emailEditText
        confirmEmailEditText = binding.confirmEmailEditText
        passwordEditText = binding.passwordEditText
        confirmPasswordEditText = binding.confirmPasswordEditText
        emailInputLayout = binding.emailInputLayout
        confirmEmailInputLayout = binding.confirmEmailInputLayout
        passwordInputLayout = binding.passwordInputLayout
        confirmPasswordInputLayout = binding.confirmPasswordInputLayout
        accountCreationConstraintLayout = binding.accountCreationConstraintLayout
        eulaCheckbox = binding.eulaCheckbox
        eulaLabel = binding.eulaLabel
        tvLetterReq = binding.tvLetterReq
        tvNumberReq = binding.tvNumberReq
        tvMinCharReq = binding.tvMinCharReq
        tvSpecCharReq = binding.tvSpecCharReq
        accountCreationSubmitButton = binding.accountCreationSubmitButton
        accountCreationHelpButton = binding.accountCreationHelpButton
    }

    override fun onStart() {
        super.onStart()

        // Resources load first because the indicator rows need them for styling. restoreFormState
        // runs before setupListeners, so its setText calls do not reach the watchers added in this
        // same call.
        loadRequirementResources()
        restoreFormState()
        setupHelpButton()
        setupSubmitButton()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        // The email is saved before the pause is logged.
        savePreLoginEmail()
        logger.logOnPause(SCREEN_NAME, screenVariant)
    }

    override fun onResume() {
        super.onResume()
        showEmailInUseError()
        // The indicator rows are refreshed only when a saved password is non-empty; if
        // accountFormData is null the safe calls give 0 and the rows are left as they are.
        if ((viewModel.accountFormData?.password?.length ?: 0) > 0) {
            updatePasswordRequirements()
        }
        logger.logOnResume(SCREEN_NAME, screenVariant)
    }
}
