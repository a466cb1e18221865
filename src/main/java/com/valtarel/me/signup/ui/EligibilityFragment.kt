/*
 * A sign-up screen where the user types one eligibility value and submits it before going on to
 * the date-of-birth step. The value is either a member ID or a last name, as chosen by the view
 * model's verify-code response. onViewCreated copies view references from the binding, and onStart
 * and onResume rely on them being set. onStart sets isIdField from the response, then updates the
 * header, body, card image, instructions and hint. onResume prefills any saved code, wires the
 * field and the buttons, and may show a pending server error dialog.
 */
package com.valtarel.me.signup.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import coil.Coil
import coil.request.LoadRequestBuilder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentEligibilityBinding
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.models.VerifyAccessCodeResponse
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.zendesk.HelpRequestData

class EligibilityFragment : SignUpFragment() {
    companion object {
        const val SCREEN_NAME = "eligibility ID entry"
        /**
         * Compared exactly with the response's eligibilityFieldName. Any other value, including
         * null, puts the screen in last-name mode.
         */
        const val memberIDFieldName = "Member ID"
    }
    private lateinit var binding: FragmentEligibilityBinding

    private lateinit var lastNameMemberIdEditText: TextInputEditText
    private lateinit var lastNameMemberIdInputLayout: TextInputLayout
    private lateinit var eligibilitySubmitButton: Button
    private lateinit var signupEligibilityHeader: TextView
    private lateinit var signupEligibilityBody: TextView
    private lateinit var eligibilityInstructions: TextView
    private lateinit var eligibilityCardImage: ImageView
    private lateinit var lastNameSpacer: Space

    override var sourceScreen: String = ""
    /**
     * Stays true (member-ID mode) until a verify-code response names a different field.
     */
    var isIdField = true
    /**
     * Set in onCreate, before onCreateView and the logging calls read it.
     */
    private lateinit var screenVariant: String

    override fun backButtonTapped() {
        super.backButtonTapped()
        logger.logBackButtonPressed(SCREEN_NAME, screenVariant)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chooses the variant label used in every log call and in the binding, for example
        // "caregiver" when isCareGiverAccount is true.
        screenVariant = if (viewModel.isCareGiverAccount) "caregiver" else "individual"
        sourceScreen = if (viewModel.isCareGiverAccount) "eligibility check: caregiver" else "eligibility check: self"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eligibility, container, false)
        binding.screenName = SCREEN_NAME
        binding.screenVariant = screenVariant
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        logger.logOnPause(SCREEN_NAME, screenVariant)
    }

    override fun onResume() {
        super.onResume()
        logger.logOnResume(SCREEN_NAME, screenVariant)
        // The prefill calls updateSubmitEnabled directly because on the first resume the text
        // watcher from setupInputField is not attached yet.
        prefillEligibilityCode()
        // Runs after onStart, so the hint set here replaces the one updateHint took from the
        // response.
        setupInputField()
        bindSubmitButton()
        bindHelpButton()
        showServerErrorIfAny()
    }

    override fun onStart() {
        super.onStart()
        refreshFromVerifyResponse()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastNameMemberIdEditText = binding.lastNameMemberIdEditText
        lastNameMemberIdInputLayout = binding.lastNameMemberIdInputLayout
        eligibilitySubmitButton = binding.eligibilitySubmitButton
        signupEligibilityHeader = binding.signupEligibilityHeader
        signupEligibilityBody = binding.signupEligibilityBody
        eligibilityCardImage = binding.eligibilityCardImage
        eligibilityInstructions = binding.eligibilityInstructions
        lastNameSpacer = binding.lastNameSpacer
    }

    private fun prefillEligibilityCode() {
        viewModel.eligibilityCode?.let {
            lastNameMemberIdEditText.setText(it)
            updateSubmitEnabled(lastNameMemberIdEditText.text.toString())
        }
    }

    /**
     * In last-name mode only the header text changes and the body is hidden. The caregiver flag
     * picks between the two string variants in each branch.
     */
    private fun updateHeaderAndBody(isIdField: Boolean) {
        if (isIdField) {
            signupEligibilityHeader.text = resources.getString(
                when {
                    (viewModel.isCareGiverAccount) -> R.string.eligibility_id_caregiver_header
                    else -> R.string.eligibility_id_header
                }
            )
            signupEligibilityBody.text = resources.getString(
                when {
                    (viewModel.isCareGiverAccount) -> R.string.eligibility_id_caregiver_body
                    else -> R.string.eligibility_id_body
                }
            )
        } else {
            signupEligibilityHeader.text = resources.getString(
                when {
                    (viewModel.isCareGiverAccount) -> R.string.eligibility_lastname_caregiver_header
                    else -> R.string.eligibility_lastname_header
                }
            )
            signupEligibilityBody.visibility = View.GONE
        }
    }

    /**
     * A null field name leaves the current hint as it is.
     */
    private fun updateHint(response: VerifyAccessCodeResponse) {
        response.eligibilityFieldName?.let {
            lastNameMemberIdInputLayout.hint = it
        }
    }

    /**
     * Reads isIdField, so refreshFromVerifyResponse must set that field first. A null photo or
     * message hides its view. Last-name mode hides both views and shows the spacer instead.
     */
    private fun updateCardAndInstructions(response: VerifyAccessCodeResponse) {
        if (isIdField) {
            if (response.eligibilityFieldPhoto == null) {
                eligibilityCardImage.visibility = View.GONE
            } else {
                eligibilityCardImage.visibility = View.VISIBLE
                // Builds a Coil request using the loader's defaults and targets the card image
                // view, so the photo loads into it asynchronously.
                val loader = Coil.loader()
                val builder = LoadRequestBuilder(eligibilityCardImage.context, loader.defaults)
                    .data(response.eligibilityFieldPhoto)
                builder.target(eligibilityCardImage)
                loader.load(builder.build())
            }
            if (response.eligibilityMessage == null) {
                eligibilityInstructions.visibility = View.GONE
            } else {
                eligibilityInstructions.visibility = View.VISIBLE
                eligibilityInstructions.text = response.eligibilityMessage
            }
        } else {
            eligibilityCardImage.visibility = View.GONE
            eligibilityInstructions.visibility = View.GONE
            lastNameSpacer.visibility = View.VISIBLE
        }
    }

    private fun showServerErrorIfAny() {
        viewModel.serverError?.let {
            // Only these two error kinds open a dialog from this screen. Any other serverError
            // stays in the view model untouched.
            if (it in listOf(SignUpServerError.ELIGIBILITY_FAIL, SignUpServerError.ACCOUNT_TYPE_MISMATCH)) {
                showErrorDialog(it)
            }
        }
    }

    private fun bindHelpButton() {
        (this@EligibilityFragment.activity?.findViewById(R.id.eligibilityHelpButton) as MaterialButton?)?.setOnClickListener {
            this@EligibilityFragment.navToHelpScreen()
            logger.logButtonClicked(SCREEN_NAME, screenVariant, "Help")
        }
    }


    private fun bindSubmitButton() {
        eligibilitySubmitButton.setOnClickListener {
            // Stored in the shared view model so later steps, and prefillEligibilityCode on
            // return, can read it.
            viewModel.eligibilityCode = lastNameMemberIdEditText.text.toString()
            navToNextFragment(R.id.dateOfBirthFragment)
            logger.logButtonClicked(SCREEN_NAME, screenVariant, "submit")
        }
    }

    private fun setupInputField() {
        // A flag set elsewhere in the view model shows the field error on every resume while it
        // stays true.
        if (viewModel.gotEligibilityError) {
            lastNameMemberIdInputLayout.error = resources.getString(R.string.eligibility_field_error)
        }
        lastNameMemberIdInputLayout.hint = getString(if (isIdField) R.string.member_id else R.string.last_name)
        lastNameMemberIdEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (isIdField) {
                    // In member-ID mode the typed text is also kept in HelpRequestData, where the
                    // help request can use it.
                    HelpRequestData.MEMBER_ID_ENTERED_BY_THE_USER = s.toString()
                }
                updateSubmitEnabled(s.toString())
            }
        })
        // Focus events are logged with an empty variant and a field name based on the current
        // mode.
        lastNameMemberIdEditText.setOnFocusChangeListener { v, hasFocus ->
            val fieldName = when {
                isIdField -> "member id"
                else -> "last name"
            }
            when {
                hasFocus -> logger.logFieldHasFocus(SCREEN_NAME, "", fieldName)
                else -> logger.logFieldLostFocus(SCREEN_NAME, "", fieldName)
            }
        }
    }


    private fun refreshFromVerifyResponse() {
        // Does nothing when no response is stored, which keeps the defaults: member-ID mode and
        // the layout's original texts.
        viewModel.verifyCodeResponse?.let {
            isIdField = it.eligibilityFieldName == memberIDFieldName
            updateHeaderAndBody(isIdField)
            updateCardAndInstructions(it)
            updateHint(it)
        }
    }

    private fun updateSubmitEnabled(input: String) {
        // For example, "   " disables submit and "A1" enables it.
        eligibilitySubmitButton.isEnabled = input.isNotBlank() && input.isNotEmpty()
    }
}
