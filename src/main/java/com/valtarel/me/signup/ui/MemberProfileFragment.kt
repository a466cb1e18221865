/*
 * Collects a sign-up member's profile: name, date of birth, gender, state, phone and email. Field
 * state lives in MemberProfileViewModel through data binding, while the shared sign-up viewModel
 * supplies the account type, the pre-login user and any server error. onCreate sets up the screen
 * and back handling, onCreateView inflates the binding, and onViewCreated takes the field views,
 * wires their listeners, fills them and observes submit. Picker fields open their dialogs on focus
 * or click and validate on focus loss. Pausing saves the fields to the user model, and resuming
 * shows any pending server error.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentMemberProfileBinding
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.utils.SignUpFieldUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

private const val profileCreationEntry = "profile creation entry"

/**
 * Collect user data on members.
 */
class MemberProfileFragment : SignUpFragment() {

    /**
     * Obtained through Koin and scoped to this fragment, unlike the shared viewModel.
     */
    private val memberViewModel: MemberProfileViewModel by viewModel()

    private val fieldUtils = SignUpFieldUtils()

    private lateinit var binding: FragmentMemberProfileBinding

    // The following are initialized later, after the binding is initialized, and are only used
    // in the view methods.
    private lateinit var firstNameEditText: TextInputEditText
    private lateinit var lastNameEditText: TextInputEditText
    private lateinit var dobEditText: TextInputEditText
    private lateinit var genderEditText: TextInputEditText
    private lateinit var stateOfResidenceEditText: TextInputEditText
    private lateinit var phoneNumberEditText: TextInputEditText
    private lateinit var emailAddressEditText: TextInputEditText
    private lateinit var dobInputLayout: TextInputLayout

    /**
     * Set in setupScreen during onCreate. The logging calls that read it all run after that.
     */
    private lateinit var screenVariant: String
    override var sourceScreen: String = ""

    /**
     * Fetched from Koin when the fragment is constructed, using the named per-app preferences.
     */
    val appPrefs: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))

    /**
     * Read once at construction, so a later change to the preference does not affect this
     * instance.
     */
    private val isSsoEnabled = appPrefs.getBoolean("is_sso_enabled", false)

    /**
     * Only registration failure and email in use show a dialog. Email in use is also logged as an
     * error on the email field, and other errors are ignored here.
     */
    private fun showServerError() {
        when (viewModel.serverError) {
            SignUpServerError.REGISTRATION_FAIL -> {
                showErrorDialog(SignUpServerError.REGISTRATION_FAIL)
            }
            SignUpServerError.EMAIL_IN_USE -> {
                logger.logFormFieldErrorDisplayed(
                    screenName = SCREEN_NAME,
                    screenVariant = screenVariant,
                    uiElementName = "email",
                )
                showErrorDialog(SignUpServerError.EMAIL_IN_USE)
            }
            else -> {}
        }
    }

    companion object {
        const val SCREEN_NAME = "profile creation entry"
    }

    /**
     * Sets up the action bar, the screen variant and source screen, and sends back presses
     * to the SSO transition screen.
     */
    private fun setupScreen() {
        activity?.actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // Caregiver accounts log as the caregiver's member, all others as individual.
        screenVariant = if (viewModel.isCareGiverAccount) "caregiver's member" else "individual"
        sourceScreen = if (viewModel.isCareGiverAccount) "register patient: caregiver" else "register patient: self"

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. Back replaces the nav host content with SsoTransitionFragment without adding
        // a back stack entry.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                    transaction.replace(R.id.nav_host_fragment, SsoTransitionFragment())
                    transaction.commit()
                }
            }
        })
    }

    /**
     * Logs focus gained and lost for each listed field under a fixed screen name with an empty
     * variant.
     */
    private fun setupFocusListeners() {
        val focusFieldMap = mapOf(
            firstNameEditText to "first name",
            lastNameEditText to "last name",
            dobEditText to "date of birth",
            genderEditText to "gender",
            stateOfResidenceEditText to "state of residence",
            emailAddressEditText to "email address"
        )

        focusFieldMap.forEach { (editText, fieldName) ->
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) logger.logFieldHasFocus("account creation entry", "", fieldName)
                else logger.logFieldLostFocus("account creation entry", "", fieldName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_member_profile, container, false
        )

        // Lets layout expressions read and write the member view model's fields.
        binding.viewModel = memberViewModel
        // Uses the view's lifecycle, so bound LiveData stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Populates the fields from the pre-login user and disables the date of birth field
     * when it can't be edited.
     */
    private fun populateProfileFields() {
        // Defaults to false when no verify-code response is held.
        val requiresEligibility = viewModel.verifyCodeResponse?.requiresEligibility ?: false
        memberViewModel.populateFields(
            viewModel.programUserRepository.preLoginUser, viewModel.isCareGiverAccount, requiresEligibility
        )

        // Compares with false, so an unset value leaves the date of birth field enabled.
        if (memberViewModel.dateOfBirthEnabled.value == false) {
            disableInputLayout(dobInputLayout)
        }
    }

    private fun setupViews() {
        // These fields take input only from pickers, so no soft keyboard is shown when they get
        // focus.
        dobEditText.showSoftInputOnFocus = false
        genderEditText.showSoftInputOnFocus = false
        stateOfResidenceEditText.showSoftInputOnFocus = false

        setupFocusListeners()

        // Validation of each text field starts only once the user leaves it.
        firstNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.firstName.startValidation()
            }
        }

        lastNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.lastName.startValidation()
            }
        }

        // Gaining focus opens the date picker, and losing focus validates the chosen date.
        dobEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.dateOfBirth.startValidation()
            } else {
                fieldUtils.showDatePicker(
                    requireActivity(), memberViewModel.selectedDob, memberViewModel::onDobSelected
                )
            }
        }

        genderEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.gender.startValidation()
            } else {
                fieldUtils.showGenderPicker(requireActivity(), memberViewModel::onGenderSelected)
            }
        }

        stateOfResidenceEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.stateOfResidence.startValidation()
            } else {
                fieldUtils.showStatePicker(
                    requireActivity(), stateOfResidenceEditText, memberViewModel::onStateSelected
                )
            }
        }

        // Phone field does not apply for caregivers.
        if (!viewModel.isCareGiverAccount) {
            phoneNumberEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    memberViewModel.phone.startValidation()
                }
            }

            // Formats the phone number as it is typed.
            phoneNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }

        emailAddressEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                memberViewModel.email.startValidation()
            }
        }

        // A tap on a field that already has focus causes no focus change, so click listeners
        // reopen the pickers in that case.
        dobEditText.setOnClickListener {
            fieldUtils.showDatePicker(
                requireActivity(), memberViewModel.selectedDob, memberViewModel::onDobSelected
            )
        }

        genderEditText.setOnClickListener {
            fieldUtils.showGenderPicker(requireActivity(), memberViewModel::onGenderSelected)
        }

        stateOfResidenceEditText.setOnClickListener {
            fieldUtils.showStatePicker(
                requireActivity(), stateOfResidenceEditText, memberViewModel::onStateSelected
            )
        }

        listOf(dobEditText, genderEditText, stateOfResidenceEditText).forEach { editText ->
            editText.showSoftInputOnFocus = false
        }

        // Phone is the last field when email is hidden, so it gets the Done action
        if (memberViewModel.emailVisible.value == false) {
            phoneNumberEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            phoneNumberEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        }

        // Done submits only while the submit button is enabled. Returning true consumes the
        // action, and false leaves the default editor handling.
        emailAddressEditText.setOnEditorActionListener { _textView, actionId, _keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.profileSubmitButton.isEnabled) {
                // Firing the action triggers the observer in observeSubmitClicks.
                memberViewModel.submitClickedAction.call()
                return@setOnEditorActionListener true
            }
            false
        }

        phoneNumberEditText.setOnEditorActionListener { _textView, actionId, _keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.profileSubmitButton.isEnabled) {
                memberViewModel.submitClickedAction.call()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setupHelpButton() {
        // Looks the help button up in the activity's view hierarchy. If it is not found, no
        // listener is set.
        activity?.findViewById<MaterialButton>(R.id.profileHelpButton)
            ?.setOnClickListener {
                navToHelpScreen()
                logger.logButtonClicked(SCREEN_NAME, screenVariant, "Help")
            }
    }

    /**
     * With SSO on, a caregiver goes to account creation and an individual to the EULA screen. With
     * SSO off, everyone goes to account creation.
     */
    private fun observeSubmitClicks() {
        memberViewModel.submitClickedAction.observe(viewLifecycleOwner) {
            if (isSsoEnabled) {
                if (viewModel.isCareGiverAccount) {
                    navToNextFragment(R.id.accountCreationFragment)
                } else {
                    navToNextFragment(R.id.eulaPrivacyPolicyFragment)
                }
            } else {
                navToNextFragment(R.id.accountCreationFragment)
            }
            logger.logButtonClicked(SCREEN_NAME, screenVariant, "submit")
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the field values to the user model each time the screen pauses.
        memberViewModel.updateUserModel()
        logger.logOnPause(SCREEN_NAME, screenVariant)
    }

    override fun onResume() {
        super.onResume()
        // Any server error held in the shared view model is shown each time the screen resumes.
        if (viewModel.serverError != null) {
            showServerError()
        }
        logger.logOnResume(SCREEN_NAME, screenVariant)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the late-init variables in this view event.
        dobEditText = binding.dobEditText
        genderEditText = binding.genderEditText
        stateOfResidenceEditText = binding.stateOfResidenceEditText
        firstNameEditText = binding.firstNameEditText
        lastNameEditText = binding.lastNameEditText
        phoneNumberEditText = binding.phoneNumberEditText
        emailAddressEditText = binding.emailAddressEditText
        dobInputLayout = binding.dobInputLayout

        // Runs after the lateinit views are assigned, since populateProfileFields reads
        // dobInputLayout and the listeners use every field.
        setupViews()
        populateProfileFields()
        observeSubmitClicks()
        setupHelpButton()
    }

    override fun backButtonTapped() {
        super.backButtonTapped()
        // Logs after the base class has handled the back tap.
        logger.logBackButtonPressed(SCREEN_NAME, screenVariant)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so screenVariant is set and the back callback is registered once per
        // fragment instance, before any view callbacks.
        setupScreen()
    }

    override fun moveBackFromServerError(error: SignUpServerError) {
        // An underage user is returned to the previous screen.
        if (error == SignUpServerError.USER_UNDERAGE) {
            backButtonTapped()
        } else {
            super.moveBackFromServerError(error)
        }
    }
}
