package com.valtarel.me.util

import androidx.core.util.PatternsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.valtarel.me.R
import java.util.Calendar
import java.util.Date

/**
 * Represents user inputted text
 * Contains functionality to determine if the text is valid or not
 * First user input will trigger the validation logic and update the live data fields:
 *    - errorMessage
 *    - isValid
 *      So only after user has first interacted with the text input field should the text field be
 *      validated. Once validation starts, ([validationStarted]=true),
 *      the [errorMessage] and [isValid] live data will update on each text change or views that show
 *      those live data will keep the same values.
 *
 */
class LiveDataValidatedText(
        // gets error for user inputted: [null]=view is valid, [non-empty display text] = view is invalid and
        // error message should be shown to user
        private val getErrorForCurrentInput: (String?) -> String?,
        // if the input signifies that validation should start
        private val shouldStartValidation: (String?) -> Boolean = { !it.isNullOrBlank() },
) {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////////////////////////////////////


    // determines if validation has started or not
    private val validationStarted = MutableLiveData(false)

    // Current error message
    // Stays null until validation has started
    val errorMessage: LiveData<String?>

    // Current user input
    val liveDataString = MutableLiveData<String?>(null)

    // Is the field valid or not
    // Stays false until validation has started
    private val isValidLiveData: LiveData<Boolean>

    fun isValid(): LiveData<Boolean> = isValidLiveData

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Validators
    ////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        fun getDobError(resourceProvider: ResourceProvider,
                        isCaregiver: Boolean,
                        selectedDob: Date?): String? {

            if (selectedDob == null) {
                return resourceProvider.getString(R.string.empty_field_error)
            }

            // Caregivers skip the age check, but they still need a date.
            return if (isAgeValid(selectedDob) || isCaregiver) {
                null
            } else {
                resourceProvider.getString(R.string.dob_field_underage_error)
            }

        }

        fun getEmailError(resourceProvider: ResourceProvider,
                          currentInput: String?): String? {

            // Null or blank input returns null, so this check alone does not make email required.
            return if (currentInput?.isNotBlank() == true && !PatternsCompat.EMAIL_ADDRESS.matcher(currentInput).matches()) {
                resourceProvider.getString(R.string.email_invalid_error)
            } else {
                null
            }

        }

        fun getPhoneError(resourceProvider: ResourceProvider,
                          currentInput: String?): String? {
            return when {
                currentInput.isNullOrBlank() -> {
                    resourceProvider.getString(R.string.empty_field_error)
                }
                !PhoneNumberUtil().isValidUsaPhoneNumber(currentInput) -> {
                    resourceProvider.getString(R.string.phone_number_invalid_error)
                }
                else -> {
                    null
                }
            }
        }

        fun getRequiredTextFieldError(resourceProvider: ResourceProvider,
                                      currentInput: String?): String? {
            return if (currentInput.isNullOrBlank()) {
                resourceProvider.getString(R.string.empty_field_error)
            } else {
                /**
                 * Is valid
                 */
                null
            }
        }

        /**
         * Determine if dob age is valid or not
         */
        fun isAgeValid(dateOfBirth: Date?): Boolean {
            // This includes the current time of day. A birth date counts only if it is at or
            // before this moment thirteen years ago.
            val thirteenYears = Calendar.getInstance().also {
                it.add(Calendar.YEAR, -13)
            }.time
            return dateOfBirth != null && dateOfBirth <= thirteenYears
        }


    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Initialization
    ////////////////////////////////////////////////////////////////////////////////////////////////

    init {
        // The local mediator shadows the property until it is assigned below. Both properties are
        // vals, so they can only be set here.
        val errorMessage = MediatorLiveData<String?>()
        val inputChangeHandler = { input: String? ->
            if (shouldStartValidation(input)) {
                //Validation should start
                startValidation()
            }
            errorMessage.value = validateIfReady(input, validationStarted.value!!)
        }
        //input change source
        errorMessage.addSource(liveDataString) { input: String? ->
            inputChangeHandler.invoke(input)
        }
        //validation state change source
        errorMessage.addSource(validationStarted)
        {
            // A call to startValidation from outside, with no text change, still validates the
            // current text. An untouched field can then show its error.
            errorMessage.value = validateIfReady(liveDataString.value, validationStarted.value!!)
        }
        this.errorMessage = errorMessage
        // This is false before validation starts, even though errorMessage is null then. It only
        // recomputes when errorMessage emits.
        this.isValidLiveData = this.errorMessage.map {
            validationStarted.value!! && it.isNullOrBlank()
        }
    }

    /**
     * Returns the error for the input once we are ready to validate, else null
     */
    private fun validateIfReady(currentInput: String?, readyToValidate: Boolean) =
            if (readyToValidate) {
                // A null or blank error from the validator counts as valid in isValid.
                getErrorForCurrentInput(currentInput)
            } else {
                null
            }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Accessors
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun isEmpty() = liveDataString.value.isNullOrBlank()

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Api
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun startValidation() {
        // Only ever set to true here, so once started, validation never stops for this instance.
        validationStarted.value = true
    }


}
