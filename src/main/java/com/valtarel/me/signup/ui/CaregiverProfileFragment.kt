/*
 * Runs the caregiver step of sign-up: a form for first and last name, date of birth, phone number,
 * relationship and state of residence. onCreateView inflates the binding and onViewCreated caches
 * its views. Each onStart prefills the form from the view model's preLoginUser caregiver and
 * installs focus listeners and text watchers; onStop removes those watchers again. Relationship
 * and state are chosen from NumberPicker dialogs and the birth date from a DatePickerDialog.
 * onPause writes the form back to preLoginUser, and the submit button is enabled only while no
 * field is empty and none shows an error.
 */
package com.valtarel.me.signup.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentCaregiverProfileBinding
import com.valtarel.me.logger.AnalyticsLoggable
import com.valtarel.me.logger.logTapInto
import com.valtarel.me.model.Caregiver
import com.valtarel.me.model.CaregiverRelationship
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.StatesOfResidence
import com.valtarel.me.util.PhoneNumberUtil
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.alertDialog
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CaregiverProfileFragment : SignUpFragment(), KoinComponent, AnalyticsLoggable {

    /**
     * Translates between a relationship's stored key (relationship) and its display text
     * (translation); each lookup returns the first match, and a null argument matches only an
     * entry whose field is null.
     */
    private companion object RelationshipLookup {
        @Deprecated(message = "no longer appropriate. Should be set by Activity")
        const val SCREEN_NAME = "profile creation entry"

        fun getByKey(
            relationships: List<CaregiverRelationship>,
            key: String?,
        ): CaregiverRelationship? = relationships.firstOrNull { it.relationship == key }

        fun getByValue(
            relationships: List<CaregiverRelationship>,
            value: String?,
        ): CaregiverRelationship? = relationships.firstOrNull { it.translation == value }

        /**
         * Keeps the input order, so index i here is the same entry as index i of the list passed
         * in; every entry must have a non-null translation.
         */
        fun getOrderedDisplayValues(relationships: List<CaregiverRelationship>): List<String> = relationships.map { it.translation!! }
    }

    /**
     * Snapshot of the form in stored form: relationship holds the key rather than the display
     * text, and state holds what StatesOfResidence.abbreviationForState returned for the typed
     * text.
     */
    internal data class CaregiverProfileData(
        val firstName: String? = null,
        val lastName: String? = null,
        val dateOfBirth: Date? = null,
        val phoneNumber: String? = null,
        val relationship: String? = null,
        val state: String? = null,
    ) {
        fun toCaregiver(): Caregiver =
            Caregiver(
                firstName = firstName,
                lastName = lastName,
                dateOfBirth = dateOfBirth,
                phoneNumber = phoneNumber,
                relationship = relationship,
                state = state,
            )

        internal companion object {
            // A missing user or a user without a caregiver yields an all-null snapshot, so
            // prefilling then leaves every field empty.
            fun fromProgramUser(programUser: ProgramUser?): CaregiverProfileData {
                val caregiver = programUser?.caregiver ?: return CaregiverProfileData()
                return CaregiverProfileData(
                    firstName = caregiver.firstName,
                    lastName = caregiver.lastName,
                    dateOfBirth = caregiver.dateOfBirth,
                    phoneNumber = caregiver.phoneNumber,
                    relationship = caregiver.relationship,
                    state = caregiver.state,
                )
            }
        }
    }

    /**
     * Both utilities are resolved from Koin when the fragment is constructed.
     */
    private var timeUtil: TimeUtil = get()
    private var phoneNumberUtil: PhoneNumberUtil = get()

    private lateinit var binding: FragmentCaregiverProfileBinding

    /**
     * Computed once on first access and sorted by index, so picker position, display list and this
     * list share one order; it is empty when the response, hospital or list is null.
     */
    private val availableRelationships by lazy {
        viewModel.verifyCodeResponse?.hospital?.caregiverRelationships?.sortedBy { it.index } ?: emptyList()
    }

    @JvmName("availableRelationshipsList")
    private fun getAvailableRelationships(): List<CaregiverRelationship> = availableRelationships

    private lateinit var firstNameInputLayout: TextInputLayout
    private lateinit var lastNameInputLayout: TextInputLayout
    private lateinit var dobInputLayout: TextInputLayout
    private lateinit var phoneNumberInputLayout: TextInputLayout
    private lateinit var stateOfResidenceInputLayout: TextInputLayout
    private lateinit var relationshipInputLayout: TextInputLayout

    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var dobEditText: EditText
    private lateinit var relationshipEditText: EditText
    private lateinit var stateOfResidenceEditText: EditText
    private lateinit var phoneNumberEditText: EditText

    private lateinit var submitButton: Button
    private lateinit var helpButton: Button

    /**
     * Holds the birth date itself; dobEditText only shows it formatted, and readProfileData and
     * validateDateOfBirth read this field, not the text.
     */
    private var selectedDateOfBirth: Date? = null
    /**
     * Records every watcher added through addWatcher so onStop can remove it; onStart adds all
     * watchers again, so without this they would pile up across stop/start cycles and fire several
     * times per edit.
     */
    private val addedTextWatchers = mutableListOf<Pair<EditText, TextWatcher>>()
    private val userRole = "caregiver"

    override var sourceScreen: String = "register caregiver: $userRole"
    override val analyticsPrefix: String get() = getString(R.string.caregiver_info_screen_prefix)
    /**
     * Stays empty until setupFieldListeners runs in the first onStart, so loops over it before
     * then do nothing. The phone field is not a key here and is validated separately.
     */
    private var fieldLabels: Map<TextInputLayout, String> = emptyMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_caregiver_profile, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Saving here is what lets prefillFields restore the form when the fragment starts again.
        // The phone goes through getE164UsaPhoneNumberOrSanitized, and relationship and state are
        // converted back to key and abbreviation.
        viewModel.programUserRepository.preLoginUser.caregiver = readProfileData().toCaregiver()
        logger.logOnPause(SCREEN_NAME)
    }

    override fun onResume() {
        super.onResume()
        logger.logOnResume(SCREEN_NAME)
        // Runs after onStart, so fieldLabels and the watchers are already in place.
        validateOnResume()
    }

    override fun onStop() {
        super.onStop()
        // Must mirror onStart: onStart re-registers every watcher, including the phone formatter.
        addedTextWatchers.forEach { (editText, watcher) -> editText.removeTextChangedListener(watcher) }
        addedTextWatchers.clear()
    }

    private fun addWatcher(
        editText: EditText?,
        watcher: TextWatcher,
    ) {
        // A null EditText is skipped and not recorded, so nothing is left for onStop to remove.
        editText ?: return
        editText.addTextChangedListener(watcher)
        addedTextWatchers.add(editText to watcher)
    }

    override fun onStart() {
        super.onStart()
        // Prefill runs before setupFieldListeners on every start, so the setText calls below do
        // not reach the per-field watchers on later starts (onStop removed them).
        // setupFieldListeners then enables errors from the prefilled text.
        prefillFields()
        setupFieldListeners()
        setupSubmitButton()
        setupHelpButton()
    }

    /**
     * Only fields whose error display is enabled are rechecked. DOB is checked apart because
     * validateField checks only for blank text, while the birth date also needs the age check. The
     * phone is always passed on, since validatePhoneNumber itself checks its flag.
     */
    private fun validateOnResume() {
        fieldLabels.keys.forEach { field ->
            if (field.isErrorEnabled) {
                if (field.editText == dobEditText) {
                    validateDateOfBirth()
                } else {
                    validateField(field)
                }
            }
        }
        validatePhoneNumber()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit views must be assigned here, before onStart, which reads all of them.
        firstNameInputLayout = binding.firstNameInputLayout
        lastNameInputLayout = binding.lastNameInputLayout
        dobInputLayout = binding.dobInputLayout
        phoneNumberInputLayout = binding.phoneNumberInput
        stateOfResidenceInputLayout = binding.stateOfResidenceInputLayout
        relationshipInputLayout = binding.relationshipInputLayout

        firstNameEditText = binding.firstNameEditText
        lastNameEditText = binding.lastNameEditText
        dobEditText = binding.dobEditText
        relationshipEditText = binding.relationshipEditText
        stateOfResidenceEditText = binding.stateOfResidenceEditText
        phoneNumberEditText = binding.phoneNumberEditText

        submitButton = binding.caregiverProfileSubmitButton
        helpButton = binding.caregiverProfileHelpButton
    }

    /**
     * Relationship text is turned back into its key through getByValue, so text that matches no
     * translation is stored as null.
     */
    private fun readProfileData(): CaregiverProfileData {
        return CaregiverProfileData(
            firstName = firstNameEditText.text?.toString(),
            lastName = lastNameEditText.text?.toString(),
            dateOfBirth = selectedDateOfBirth,
            phoneNumber =
                phoneNumberUtil.getE164UsaPhoneNumberOrSanitized(
                    phoneNumberEditText.text?.toString(),
                ),
            relationship = RelationshipLookup.getByValue(getAvailableRelationships(), relationshipEditText.text.toString())?.relationship,
            state = StatesOfResidence.abbreviationForState(stateOfResidenceEditText.text.toString()),
        )
    }

    private fun prefillFields() {
        // Restored from the same caregiver that profileData is built from, since the DOB field
        // keeps its value here and not in its text.
        selectedDateOfBirth = viewModel.programUserRepository.preLoginUser.caregiver?.dateOfBirth
        val profileData = CaregiverProfileData.fromProgramUser(
            viewModel.programUserRepository.preLoginUser
        )

        // Prepopulated caregivers might have nulls for any of the following
        val validatedCaregiver = viewModel.programUserRepository.preLoginUser.caregiver
        // For a caregiver supplied beforehand, non-empty names go to disableInputLayout. A present
        // birth date or phone number turns on error display, so those values are validated right
        // away.
        if (validatedCaregiver != null && viewModel.isPrePopulatedCaregiver) {
            if (!validatedCaregiver.firstName.isNullOrEmpty()) disableInputLayout(firstNameInputLayout)
            if (!validatedCaregiver.lastName.isNullOrEmpty()) disableInputLayout(lastNameInputLayout)
            if (validatedCaregiver.dateOfBirth != null) dobInputLayout.isErrorEnabled = true
            // The phone layout is not in fieldLabels, so this flag is what lets
            // validatePhoneNumber report errors on a prefilled number.
            if (validatedCaregiver.phoneNumber != null) phoneNumberInputLayout.isErrorEnabled = true
        }

        firstNameEditText.setText(profileData.firstName)
        lastNameEditText.setText(profileData.lastName)

        // Apply a phone number formatting textwatcher to automatically format the
        // text as it's entered
        addWatcher(phoneNumberEditText, PhoneNumberFormattingTextWatcher())
        // Sets the sanitized number after the formatting watcher above is attached, so the
        // prefilled value is formatted too.
        profileData.phoneNumber?.let { phoneNumberEditText.setText(phoneNumberUtil.getSanitizedPhoneNumberString(it)) }

        // An unknown or null key finds no entry and leaves the field empty.
        relationshipEditText.setText(
            RelationshipLookup.getByKey(getAvailableRelationships(), profileData.relationship)?.translation
        )

        // A null state is passed as an empty string.
        stateOfResidenceEditText.setText(StatesOfResidence.stateForAbbreviation(profileData.state ?: ""))

        profileData.dateOfBirth?.let { dateOfBirth ->
            dobEditText.setText(timeUtil.formatUserVisible(dateOfBirth, TimeUtil.DateDisplayFormat.MEDIUM))
        }

        // On the first start fieldLabels is still empty here, so only phone emptiness counts;
        // setupPhoneField recomputes once the map is filled.
        updateSubmitEnabled()
    }

    private fun setupFieldListeners() {
        fieldLabels =
            mapOf(
                firstNameInputLayout to "first name",
                lastNameInputLayout to "last name",
                dobInputLayout to "date of birth",
                stateOfResidenceInputLayout to "state of residence",
                relationshipInputLayout to "relationship",
            )

        fieldLabels.entries.forEach { (inputLayout, fieldName) ->
            inputLayout.isErrorEnabled = !(inputLayout.editText?.text.isNullOrBlank())

            inputLayout.editText?.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    handleTextFieldFocus(fieldName, view, hasFocus)
                }

            addWatcher(
                inputLayout.editText,
                object : TextWatcherAdapter() {
                    // Any change, including setText from a picker or the date dialog, turns on
                    // error display, rechecks the field and refreshes the submit state.
                    override fun afterTextChanged(editable: Editable?) {
                        super.afterTextChanged(editable)
                        inputLayout.isErrorEnabled = true
                        validateField(inputLayout)
                        updateSubmitEnabled()
                    }
                },
            )
        }

        // Set after the loop, so this listener takes the place of the one the loop gave this
        // EditText; the same holds for the DOB, relationship and state listeners below.
        firstNameEditText.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                handleFirstNameFocus(view, hasFocus)
            }

        lastNameEditText.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                handleLastNameFocus(view, hasFocus)
            }

        dobEditText.isClickable = true
        // Both a click and gaining focus open the picker: the first tap focuses the field, and
        // later taps on the already focused field arrive as clicks.
        dobEditText.setOnClickListener { onDobClicked(it) }
        dobEditText.setOnFocusChangeListener { view, hasFocus -> onDobFocusChanged(view, hasFocus) }

        relationshipEditText.isClickable = true
        // Relationship and state are filled only by picker dialogs, so the soft keyboard is kept
        // from appearing.
        relationshipEditText.showSoftInputOnFocus = false
        relationshipEditText.setOnClickListener { onRelationshipClicked(it) }
        relationshipEditText.setOnFocusChangeListener { view, hasFocus -> onRelationshipFocusChanged(view, hasFocus) }

        stateOfResidenceEditText.isClickable = true
        stateOfResidenceEditText.showSoftInputOnFocus = false
        stateOfResidenceEditText.setOnClickListener { onStateClicked(it) }
        stateOfResidenceEditText.setOnFocusChangeListener { view, hasFocus -> onStateFocusChanged(view, hasFocus) }

        setupPhoneField()
    }

    private fun handleTextFieldFocus(
        fieldName: String,
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            // The second argument is passed as an empty string.
            logger.logFieldHasFocus(SCREEN_NAME, "", fieldName)
        } else {
            logger.logFieldLostFocus(SCREEN_NAME, "", fieldName)
        }
    }

    private fun handleFirstNameFocus(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_first_name_field))
        } else {
            // Leaving the field checks it for blank text, even if the user never typed.
            validateField(firstNameInputLayout)
        }
    }

    private fun handleLastNameFocus(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_last_name_field))
        } else {
            validateField(lastNameInputLayout)
        }
    }

    private fun onDobClicked(view: View) {
        logTapInto(getString(R.string.caregiver_info_screen_dob_field))
        showDatePicker(dobEditText)
    }

    private fun onDobFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_dob_field))
            showDatePicker(dobEditText)
        } else {
            // Leaving the field checks the selected date, not the displayed text.
            validateDateOfBirth()
        }
    }

    private fun onRelationshipClicked(view: View) {
        logTapInto(getString(R.string.caregiver_info_screen_relationship_field))
        showRelationshipPicker(relationshipEditText)
    }

    private fun onRelationshipFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_relationship_field))
            showRelationshipPicker(relationshipEditText)
        } else {
            // Leaving the field checks for an empty choice.
            validateField(relationshipInputLayout)
        }
    }

    private fun onStateClicked(view: View) {
        logTapInto(getString(R.string.caregiver_info_screen_state_field))
        showStatePicker(stateOfResidenceEditText)
    }

    private fun onStateFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_state_field))
            showStatePicker(stateOfResidenceEditText)
        } else {
            validateField(stateOfResidenceInputLayout)
        }
    }

    private fun setupHelpButton() {
        helpButton.setOnClickListener { onHelpClicked(it) }
    }

    private fun onHelpClicked(view: View) {
        navToHelpScreen()
    }

    /**
     * Second watcher on the phone field, running alongside the formatting watcher added in
     * prefillFields.
     */
    private fun setupPhoneField() {
        addWatcher(
            phoneNumberEditText,
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(
                    charsequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    currentInput: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    currentInput?.let {
                        // Error display is turned on only when the input is invalid. A valid
                        // number therefore does not switch on errors for a field the user has not
                        // yet left, while an invalid one does, e.g. after a single typed digit.
                        val invalid = !PhoneNumberUtil().isValidUsaPhoneNumber(it.toString())
                        if (invalid) phoneNumberInputLayout.isErrorEnabled = true
                        validatePhoneNumber()
                    }
                }
            },
        )

        phoneNumberEditText.setOnFocusChangeListener { v, hasFocus ->
            onPhoneFocusChanged(
                v,
                hasFocus,
            )
        }

        // Runs after fieldLabels has been filled, so unlike the call in prefillFields this one
        // checks every field.
        updateSubmitEnabled()
    }

    private fun onPhoneFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            logTapInto(getString(R.string.caregiver_info_screen_phone_number_field))
        } else {
            // Leaving the field always turns on errors, so a phone field left empty now shows the
            // empty-field error.
            phoneNumberInputLayout.isErrorEnabled = true
            validatePhoneNumber()
        }
    }

    private fun setupSubmitButton() {
        submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        logger.logButtonClicked(SCREEN_NAME, userRole, "submit")
        // Submit only navigates; the form reaches preLoginUser through onPause.
        navToNextFragment(R.id.memberProfileFragment)
    }

    private fun showDatePicker(formField: EditText) {
        // Opens on the chosen date if there is one, otherwise on TimeUtil.DEFAULT_DOB.
        val dob =
            selectedDateOfBirth?.let { dateOfBirth -> GregorianCalendar().apply { time = dateOfBirth } }
                ?: TimeUtil.DEFAULT_DOB

        val datePickerDialog =
            DatePickerDialog(
                requireActivity(),
                R.style.LightSpinnerDatePicker,
                { datePicker, year, month, day -> onDateSet(formField, datePicker, year, month, day) },
                dob.get(Calendar.YEAR),
                dob.get(Calendar.MONTH),
                dob.get(Calendar.DAY_OF_MONTH),
            )

        // Future dates cannot be picked; the age rule is enforced later by validateDateOfBirth.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.setTitle(R.string.label_set_date)

        // Buttons are styled in the show listener because a dialog's getButton returns null until
        // the dialog has been created.
        datePickerDialog.setOnShowListener { dialogInterface ->
            styleDatePickerButtons(datePickerDialog, dialogInterface)
        }

        datePickerDialog.show()
    }

    private fun onDateSet(
        formField: EditText,
        datePicker: DatePicker,
        year: Int,
        month: Int,
        day: Int,
    ) {
        // DatePicker reports the month zero-based (January is 0), and it is passed to
        // timeUtil.toDate unchanged.
        val dob = timeUtil.toDate(day, month, year)
        selectedDateOfBirth = dob
        // setText fires the DOB text watcher, which only checks for blank text.
        // validateDateOfBirth runs after it so that its age error is the one left showing.
        formField.setText(timeUtil.formatUserVisible(dob, TimeUtil.DateDisplayFormat.MEDIUM))
        validateDateOfBirth()
        updateSubmitEnabled()
    }

    private fun styleDatePickerButtons(
        datePickerDialog: DatePickerDialog,
        dialogInterface: DialogInterface,
    ) {
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_primary,
                ),
            )
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9,
                ),
            )
    }

    private fun showRelationshipPicker(formField: EditText) {
        // With no relationships the picker's maxValue would be -1, so no dialog is shown.
        if (getAvailableRelationships().isEmpty()) return
        val inflater = activity?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val numberPickerDialogLayout = inflater.inflate(R.layout.number_picker_dialog_layout, null)
        val numberPicker = numberPickerDialogLayout.findViewById<NumberPicker>(R.id.number_picker)
        // displayedValues needs one entry per value in the picker's range. With 3 relationships
        // the range is 0..2, and the chosen value indexes straight into
        // getAvailableRelationships().
        numberPicker.displayedValues = RelationshipLookup.getOrderedDisplayValues(getAvailableRelationships()).toTypedArray()
        numberPicker.minValue = 0
        numberPicker.maxValue = getAvailableRelationships().size - 1

        val dialog =
            alertDialog(requireContext()) {
                setTitle(R.string.caregiver_info_relationship_title)
                setView(numberPickerDialogLayout)
                setPositiveButton(android.R.string.ok) { dialog, whichButton ->
                    onRelationshipPicked(formField, numberPicker, dialog, whichButton)
                }
                setNegativeButton(android.R.string.cancel) { dialog, whichButton ->
                    onRelationshipPickerCancelled(dialog, whichButton)
                }
                create()
            }

        // Only shows a dialog when the alertDialog helper returned one.
        dialog?.apply {
            setOnShowListener { dialogInterface ->
                styleRelationshipDialogButtons(this, dialogInterface)
            }
            show()
        }
    }

    private fun onRelationshipPicked(
        formField: EditText,
        numberPicker: NumberPicker,
        dialog: DialogInterface,
        whichButton: Int,
    ) {
        // setText fires the relationship text watcher, which validates the field and refreshes the
        // submit button.
        formField.setText(getAvailableRelationships().get(numberPicker.value).translation)
        dialog.dismiss()
    }

    private fun onRelationshipPickerCancelled(
        dialog: DialogInterface,
        whichButton: Int,
    ) {
        dialog.dismiss()
    }

    private fun styleRelationshipDialogButtons(
        alertDialog: AlertDialog,
        dialogInterface: DialogInterface,
    ) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_primary,
                ),
            )
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9,
                ),
            )
    }

    private fun showStatePicker(formField: EditText) {
        // Same dialog layout as the relationship picker. The picker and the target field are
        // handed to StatePickerDialog.builder, and the dialog gets the theme wrapper as its
        // context.
        val inflater = activity?.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contextWrapper = ContextThemeWrapper(activity, R.style.WellframeAlertDialog)
        // Inflate the layout for the number picker
        val numberPickerDialogLayout = inflater.inflate(R.layout.number_picker_dialog_layout, null)
        val numberPicker = numberPickerDialogLayout.findViewById<NumberPicker>(R.id.number_picker)
        val dialog = StatePickerDialog.builder(contextWrapper, numberPicker, formField)

        dialog?.apply {
            setView(numberPickerDialogLayout)
            create()
            // Set after create() and before show(), so the buttons exist when the listener styles
            // them.
            setOnShowListener { dialogInterface -> styleStatePickerButtons(this, dialogInterface) }
            show()
        }
    }

    private fun styleStatePickerButtons(
        stateDialog: AlertDialog,
        dialogInterface: DialogInterface,
    ) {
        stateDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_primary,
                ),
            )
        stateDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9,
                ),
            )
    }

    private fun updateSubmitEnabled() {
        // A layout without an EditText counts as not empty. The check is isEmpty, not isBlank, so
        // text made only of spaces passes here but gets an error from validateField.
        val hasEmpty =
            fieldLabels.keys.any { it.editText?.text?.isEmpty() ?: false } ||
                (phoneNumberInputLayout.editText?.text?.isEmpty() ?: false)
        val hasError =
            fieldLabels.keys.any { it.error != null } || phoneNumberInputLayout.error != null
        submitButton.isEnabled = !(hasEmpty || hasError)
    }

    private fun validateDateOfBirth() {
        val dob = selectedDateOfBirth
        // Three outcomes: no date gives the empty-field error, a date that viewModel.isAgeValid
        // rejects gives the underage error, and any other date clears the error.
        when {
            dob == null -> dobInputLayout.error = getString(R.string.empty_field_error)
            !viewModel.isAgeValid(dob) -> dobInputLayout.error = getString(R.string.dob_field_underage_error)
            else -> dobInputLayout.error = null
        }
    }

    private fun validatePhoneNumber() {
        // The error is cleared first, so while error display is off the field shows nothing. The
        // submit button is still refreshed at the end, and it stays disabled if the phone is
        // empty.
        phoneNumberInputLayout.error = null
        if (phoneNumberInputLayout.isErrorEnabled) {
            when {
                // The != false comparison treats null text the same as blank.
                phoneNumberEditText.text?.isBlank() != false ->
                    phoneNumberInputLayout.error = getString(R.string.empty_field_error)
                !phoneNumberUtil.isValidUsaPhoneNumber(phoneNumberEditText.text.toString()) ->
                    phoneNumberInputLayout.error = getString(R.string.phone_number_invalid_error)
            }
        }
        updateSubmitEnabled()
    }

    private fun validateField(field: TextInputLayout) {
        when {
            // A missing EditText or null text counts as blank and gets the empty-field error. The
            // error color is applied again each time the error is set.
            field.editText?.text?.isNotBlank() != true -> {
                field.error = resources.getString(R.string.empty_field_error)
                field.setErrorTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_text,
                        ),
                    ),
                )
            }
            else -> field.error = null
        }
    }

    override fun backButtonTapped() {
        super.backButtonTapped()
        // Logged after the superclass has handled the back action.
        logger.logBackButtonPressed(SCREEN_NAME, userRole)
    }
}
