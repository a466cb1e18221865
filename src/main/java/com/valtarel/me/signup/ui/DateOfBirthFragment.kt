/*
 * Collects a date of birth for the sign-up eligibility check. Tapping the text field opens a date
 * picker, the picked date is stored in the view model and on the pre-login user, and the submit
 * button is enabled once the date is accepted. Views are bound in onViewCreated, and onResume then
 * sets the header, prefill and listeners, so the lateinit view fields must be assigned before
 * onResume runs. Caregiver accounts skip the age check. For other accounts an underage date opens
 * an error dialog, and dismissing it sends the user back through moveBackFromServerError to
 * account type selection.
 */
package com.valtarel.me.signup.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentDateOfBirthBinding
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.util.TimeUtil
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

private const val SCREEN_NAME = "eligibility DOB entry"

class DateOfBirthFragment : SignUpFragment(), KoinComponent {
    private lateinit var binding: FragmentDateOfBirthBinding
    private lateinit var dobInputLayout: TextInputLayout
    private lateinit var dobSubmitButton: Button
    private lateinit var dobHelpButton: MaterialButton
    /**
     * Resolved from Koin while the fragment is constructed, so Koin must already be started when
     * the fragment is instantiated.
     */
    private val timeUtil: TimeUtil = get()
    /**
     * Assigned in onCreate and passed to every logging call, so logging before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var screenVariant: String
    override var sourceScreen: String = ""

    private fun updateHeaderText() {
        val headerTextView =
            activity?.findViewById<TextView>(R.id.signUpDateOfBirthHeader)
        // Looked up through the activity rather than the binding; if no view with that id is
        // found, headerTextView is null and the header is left unchanged.
        headerTextView?.text = if (viewModel.isCareGiverAccount) {
            resources.getString(R.string.eligibility_dob_caregiver_header)
        } else {
            resources.getString(R.string.eligibility_dob_header)
        }
    }

    private fun setupDobField() {
        val dobEditText: TextInputEditText? =
            activity?.findViewById(R.id.confirmDobEditText)
        // The field is marked and prefilled with the last picked date only after an eligibility
        // error; otherwise it keeps its inflated state.
        if (viewModel.gotEligibilityError) {
            dobInputLayout.error =
                resources.getString(R.string.eligibility_field_error)
            if (viewModel.eligibilityDateOfBirth != null) {
                dobEditText?.setText(
                    timeUtil.formatUserVisible(
                        viewModel.eligibilityDateOfBirth!!,
                        TimeUtil.DateDisplayFormat.MEDIUM
                    )
                )
                // Submit is enabled straight from the stored date without running validateAge
                // again.
                dobSubmitButton.isEnabled = true
            }
        }
        // Runs on every onResume, so each call replaces the previous click listener rather than
        // adding another.
        dobEditText?.setOnClickListener { v: View? ->
            onDobFieldClicked(
                dobEditText,
                v
            )
        }
    }

    private fun onDobFieldClicked(dobEditText: TextInputEditText, view: View?) {
        val savedDob = viewModel.eligibilityDateOfBirth
        val dobCalendar: Calendar
        // With no saved date the picker opens at TimeUtil.DEFAULT_DOB; otherwise a new calendar is
        // set to the saved date.
        if (savedDob == null) {
            dobCalendar = TimeUtil.DEFAULT_DOB
        } else {
            dobCalendar = GregorianCalendar()
            dobCalendar.time = savedDob
        }
        // Calendar.MONTH is zero-based, and DatePickerDialog also takes zero-based months, so
        // values pass through unchanged; a saved date in March opens with month 2.
        val dobDatePickerDialog =
            DatePickerDialog(
                requireContext(),
                R.style.LightSpinnerDatePicker,
                { datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                    onDatePicked(
                        dobEditText,
                        datePicker,
                        year,
                        month,
                        dayOfMonth
                    )
                },
                dobCalendar[Calendar.YEAR],
                dobCalendar[Calendar.MONTH],
                dobCalendar[Calendar.DAY_OF_MONTH]
            )

        // Caps the picker at the current instant so future dates cannot be chosen.
        dobDatePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        dobDatePickerDialog.show()
        // Focus is logged when the dialog opens, but lost focus is logged only in onDatePicked, so
        // cancelling the dialog logs no matching lost-focus event.
        logger.logFieldHasFocus(
            SCREEN_NAME,
            screenVariant,
            "date of birth"
        )
    }

    private fun onDatePicked(
        dobEditText: TextInputEditText,
        datePicker: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The picker's zero-based month is passed through unchanged; the argument order is day,
        // month, year.
        val dob = timeUtil.toDate(dayOfMonth, month, year)
        // The same date is stored on the view model, where it drives prefill and the picker's
        // start date, and on the pre-login user.
        viewModel.eligibilityDateOfBirth = dob
        viewModel.programUserRepository.preLoginUser.dateOfBirth = dob
        if (viewModel.isCareGiverAccount) {
            dobSubmitButton.isEnabled = true
        } else {
            validateAge(dob)
        }
        logger.logFieldLostFocus(
            SCREEN_NAME,
            screenVariant,
            "date of birth"
        )
        // The field shows the picked date even when validateAge has just rejected it as underage.
        dobEditText.setText(
            timeUtil.formatUserVisible(
                dob,
                TimeUtil.DateDisplayFormat.MEDIUM
            )
        )
    }

    private fun setupHelpButton() {
        dobHelpButton.setOnClickListener { v: View? -> onHelpButtonClicked(v) }
    }

    private fun onHelpButtonClicked(view: View?) {
        logger.logButtonClicked(
            SCREEN_NAME,
            screenVariant,
            "Help"
        )
        navToHelpScreen()
    }

    private fun setupSubmitButton() {
        dobSubmitButton.setOnClickListener { v: View? -> onSubmitButtonClicked(v) }
    }

    private fun onSubmitButtonClicked(view: View?) {
        if (viewModel.hasNetworkConnectivity()) {
            navToNextFragment(R.id.loadingFragment)
        } else {
            showNetworkConnectionErrDialog()
        }
        // Logged whichever branch ran, including when the network dialog was shown instead of
        // navigating.
        logger.logButtonClicked(
            SCREEN_NAME,
            screenVariant,
            "submit"
        )
    }

    private fun validateAge(dob: Date) {
        // When the age passes, an earlier eligibility error message stays on the field; otherwise
        // any error is cleared.
        val dobPassed = viewModel.isAgeValid(dob)
        if (dobPassed) {
            if (viewModel.gotEligibilityError) {
                dobInputLayout.error =
                    resources.getString(R.string.eligibility_field_error)
            } else {
                dobInputLayout.error = null
            }
            dobSubmitButton.isEnabled = true
        } else {
            // On an underage date submit is not disabled here, so it keeps whatever state an
            // earlier pick left.
            dobInputLayout.error = getString(R.string.dob_field_underage_error)
            showErrorDialog(SignUpServerError.USER_UNDERAGE)
        }
    }

    override fun backButtonTapped() {
        super.backButtonTapped()
        logger.logBackButtonPressed(SCREEN_NAME, screenVariant)
    }

    override fun moveBackFromServerError(error: SignUpServerError) {
        if (error == SignUpServerError.USER_UNDERAGE) {
            // Trims the view model's path with removeFragmentsFromPath(2) before navigating to
            // account type selection; other errors use the base handling.
            viewModel.removeFragmentsFromPath(2)
            navToNextFragment(R.id.accountTypeFragment, true)
        } else {
            super.moveBackFromServerError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the view model to be usable in onCreate, since both logging labels come from
        // the account type.
        screenVariant =
            if (viewModel.isCareGiverAccount) "caregiver" else "individual"
        sourceScreen =
            if (viewModel.isCareGiverAccount) "eligibility check: caregiver" else "eligibility check: self"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_date_of_birth,
            container,
            false
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        logger.logOnPause(SCREEN_NAME, screenVariant)
    }

    /**
     * Setup runs on every resume, so returning from the help screen or the loading screen
     * reapplies the error state and prefill.
     */
    override fun onResume() {
        super.onResume()
        updateHeaderText()
        setupDobField()
        setupHelpButton()
        setupSubmitButton()
        logger.logOnResume(SCREEN_NAME, screenVariant)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dobInputLayout = binding.dobInputLayout
        dobSubmitButton = binding.dobSubmitButton
        dobHelpButton = binding.dobHelpButton
    }
}
