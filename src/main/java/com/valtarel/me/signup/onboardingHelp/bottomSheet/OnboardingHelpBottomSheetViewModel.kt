/*
 * Backs a signup help form that collects name, email, member ID, date of birth, phone and
 * invited-by, and sends them as a help ticket. Each field pairs its text with an error function. A
 * MediatorLiveData reruns isFormValid whenever any field's validity changes, which drives the next
 * button. setDefaultValues prefills fields from the pre-login user. submitRequest moves viewState
 * from DEFAULT to REQUEST_IN_FLIGHT, then to ERROR, or back to DEFAULT with a successAlert.
 * signUpFlowProgress should be set before validity is read, since it decides whether memberID
 * counts.
 */
package com.valtarel.me.signup.onboardingHelp.bottomSheet

import android.content.SharedPreferences
import androidx.core.util.PatternsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.valtarel.me.R
import com.valtarel.me.model.Caregiver
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.signup.logging.SignupLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.LiveDataValidatedText
import com.valtarel.me.util.PhoneNumberUtil
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.zendesk.HelpRequestData
import com.valtarel.me.util.zendesk.RequestType
import com.valtarel.me.util.zendesk.ZendeskController
import java.util.Calendar
import java.util.Date

class OnboardingHelpBottomSheetViewModel (
    private val appPrefs: SharedPreferences,
    private val resourceProvider: ResourceProvider,
    private val phoneNumberUtil: PhoneNumberUtil?,
    private val timeUtil: TimeUtil?,
    val programUserRepository: ProgramUserRepository,
    private val logger: SignupLoggerFacade
) : ViewModel() {

    /**
     * showDefaultView is true only for DEFAULT, so both REQUEST_IN_FLIGHT and ERROR hide the
     * default form.
     */
    enum class OnboardingHelpBottomSheetViewState {
        DEFAULT,
        REQUEST_IN_FLIGHT,
        ERROR
    }

    val viewState: MutableLiveData<OnboardingHelpBottomSheetViewState> =
        MutableLiveData(OnboardingHelpBottomSheetViewState.DEFAULT)

    val showDefaultView: LiveData<Boolean> = viewState.map {
        it == OnboardingHelpBottomSheetViewState.DEFAULT
    }

    /**
     * selectedDob is set only when timeUtil is non-null. selectedInvitedBy is stored, but
     * submitRequest reads the invitedBy field text instead.
     */
    var selectedDob: Date? = null
    private var selectedInvitedBy: String? = null

    val successAlert: SingleLiveAction = SingleLiveAction()

    val memberID: LiveDataValidatedText = LiveDataValidatedText(::getRequiredTextFieldError)
    val name: LiveDataValidatedText =
        LiveDataValidatedText(::getRequiredTextFieldError)
    val email: LiveDataValidatedText = LiveDataValidatedText(::getEmailError)
    val invitedBy: LiveDataValidatedText = LiveDataValidatedText(::getRequiredTextFieldError)
    val dateOfBirth: LiveDataValidatedText =
        LiveDataValidatedText(::getRequiredTextFieldError)
    /**
     * Phone also gets a predicate. It is true only when phoneNumberUtil exists and reports the
     * input as at least a full USA number length, and false whenever phoneNumberUtil is null.
     */
    val phone: LiveDataValidatedText = LiveDataValidatedText(
        ::phoneNumberError,
        { input -> phoneNumberUtil?.isAtLeastFullLengthUsaNumber(input) == true })

    /**
     * Each source change rechecks every required field, not just the one that changed. invitedBy
     * is a source, but isFormValid never reads it, so its changes only repeat the same check.
     */
    val isNextButtonEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(invitedBy.isValid()) { value = isFormValid() }
        addSource(memberID.isValid()) { value = isFormValid() }
        addSource(name.isValid()) { value = isFormValid() }
        addSource(email.isValid()) { value = isFormValid() }
        addSource(dateOfBirth.isValid()) { value = isFormValid() }
        addSource(phone.isValid()) { value = isFormValid() }
    }

    // Decides whether the memberID field is required for the form to be valid
    var signUpFlowProgress = STARTED
    var sourceScreen : String? = null

    /**
     * Blank covers null, empty and whitespace-only input, and all of them get the empty-field
     * message.
     */
    fun getRequiredTextFieldError(currentInput: String?): String? {
        return if (currentInput.isNullOrBlank()) {
            resourceProvider.getString(R.string.empty_field_error)
        } else {
            null
        }
    }

    /**
     * Phone is optional, so blank input has no error. With a null phoneNumberUtil, `null == true`
     * is false, so any non-blank input, even a real number, gets the invalid message.
     */
    private fun phoneNumberError(currentInput: String?): String? {
        return when {
            currentInput.isNullOrBlank() || phoneNumberUtil?.isValidUsaPhoneNumber(currentInput) == true -> null
            else -> resourceProvider.getString(R.string.phone_number_invalid_error)
        }
    }

    /**
     * The blank check runs first, so the email matcher never receives null.
     */
    fun getEmailError(currentInput: String?): String? {
        return if (currentInput.isNullOrBlank()) {
            resourceProvider.getString(R.string.empty_field_error)
        } else if (!PatternsCompat.EMAIL_ADDRESS.matcher(currentInput).matches()) {
            resourceProvider.getString(R.string.email_invalid_error)
        } else {
            null
        }
    }

    // Checks the fields that must be complete: name, email, memberID (at the early signup
    // stages), DOB and, unless it is left empty, phone
    fun isFormValid(): Boolean {
        // The list order is name, email, then memberID if required, then dateOfBirth, then phone.
        // Phone is always last.
        val fields = mutableListOf(
            name, email
        )
        // memberID is required only for STARTED and ACCESS_CODE_ENTERED. ELIGIBILITY_CONFIRMED,
        // DONE_INELIGIBLE or any other value skip it.
        when (signUpFlowProgress) {
            STARTED -> fields.add(memberID)
            ACCESS_CODE_ENTERED -> fields.add(memberID)
        }
        fields.add(dateOfBirth)
        fields.add(phone)

        for (liveData in fields) {
            // Because phone comes last, returning true here means every earlier field has already
            // passed. For example, with progress 2, valid name, email and DOB, and an empty phone,
            // the result is true.
            if (liveData == phone && liveData.isEmpty()) {
                return true
            }
            if (liveData.isValid().value != true) {
                return false
            }
        }
        return true
    }

    fun logOnPause(){
        logger.logHelpPaused()
    }

    fun logOnResume(){
        logger.logHelpResumed()
    }

    /**
     * Without timeUtil, the field shows a fixed text and selectedDob keeps its old value, so the
     * required-field check still passes.
     */
    fun onDobSelected(day: Int, month: Int, year: Int) {
        if (timeUtil == null) {
            dateOfBirth.liveDataString.value = "Jan 1, 1970"
            return
        }

        selectedDob = timeUtil.toDate(day, month, year)
        dateOfBirth.liveDataString.value =
            timeUtil.formatUserVisible(selectedDob!!, TimeUtil.DateDisplayFormat.MEDIUM)
    }

    fun onInvitedBySelected(invitedBy : String){
        selectedInvitedBy = invitedBy
        this.invitedBy.liveDataString.value =
            invitedBy
    }

    fun resetView() {
        viewState.value = OnboardingHelpBottomSheetViewState.DEFAULT
    }

    /**
     * If a caregiver exists, only the caregiver's name is used, and the user's own name is ignored
     * even when the caregiver has no first name. A last name without a first name is never used.
     */
    fun setDefaultValues() {
        val preLoginUser: ProgramUser = programUserRepository.preLoginUser
        val caregiver: Caregiver? = preLoginUser.caregiver
        if (preLoginUser.email?.isNotEmpty() == true) email.liveDataString.value =
            preLoginUser.email
        if (caregiver != null) {
            if (caregiver.firstName?.isNotEmpty() == true) {
                var fullName: String? = caregiver.firstName
                if (caregiver.lastName?.isNotEmpty() == true) {
                    fullName = "${caregiver.firstName} ${caregiver.lastName}"
                }
                name.liveDataString.value = fullName
            }
        } else {
            if (preLoginUser.firstName?.isNotEmpty() == true) {
                var fullName: String? = preLoginUser.firstName
                if (preLoginUser.lastName?.isNotEmpty() == true) {
                    fullName = "${preLoginUser.firstName} ${preLoginUser.lastName}"
                }
                name.liveDataString.value = fullName
            }
        }
        if (caregiver != null) {
            if (caregiver.phoneNumber?.isNotEmpty() == true) {
                phone.liveDataString.value = caregiver.phoneNumber
            }
        }
        // This falls back to the user's phone only when the field is still empty. For example, a
        // caregiver with no phone and a user with a phone gives the user's number.
        if (phone.liveDataString.value.isNullOrEmpty()) {
            if (preLoginUser.phoneNumber?.isNotEmpty() == true) {
                phone.liveDataString.value = preLoginUser.phoneNumber
            }
        }
        if (preLoginUser.dateOfBirth != null && preLoginUser.dateOfBirth.toString().isNotEmpty()) {
            // When timeUtil is null, the safe call sets the field to null even though a date
            // exists.
            dateOfBirth.liveDataString.value = timeUtil?.formatUserVisible(preLoginUser.dateOfBirth!!, TimeUtil.DateDisplayFormat.MEDIUM)
        }
    }

    /**
     * The name text must be non-null, or the `!!` throws before any state changes. A missing
     * sourceScreen is sent as "UNKNOWN".
     */
    fun submitRequest(requestType: RequestType) {
        val userDetails = HelpRequestData(
            name.liveDataString.value!!,
            email.liveDataString.value,
            resourceProvider.getString(R.string.zendesk_language_name),
            sourceScreen ?: "UNKNOWN"
        )
        userDetails.dateOfBirth = dateOfBirth.liveDataString.value.toString()
        // Optional fields are copied only when their text is non-empty, so blanks stay unset on
        // the request.
        if (phone.liveDataString.value.isNullOrEmpty().not()) {
            userDetails.phoneNumber = phone.liveDataString.value
        }
        if (memberID.liveDataString.value.isNullOrEmpty().not()) {
            userDetails.memberID = memberID.liveDataString.value.toString()
        }
        if (invitedBy.liveDataString.value.isNullOrEmpty().not()) {
            userDetails.invitedBy = invitedBy.liveDataString.value.toString()
        }
        // The in-flight state is set before the ticket call, so the form hides while it runs.
        viewState.value = OnboardingHelpBottomSheetViewState.REQUEST_IN_FLIGHT

        // The submit time is written before the result is known, so it is stored even when the
        // ticket fails.
        appPrefs.setLongPref(
            "help_submitted_time",
            Calendar.getInstance().timeInMillis
        )

        logger.logHelpSubmit(userDetails)

        // A faulted task leaves ERROR until resetView restores DEFAULT. Success returns to DEFAULT
        // and fires successAlert once. The continuation returns null because continueWith expects
        // a value.
        ZendeskController.submitTicketTask(
            userDetails,
            resourceProvider,
            requestType,
            programUserRepository.preLoginUser
        ).continueWith { task ->
            if (task.isFaulted) {
                viewState.value = OnboardingHelpBottomSheetViewState.ERROR
            } else {
                viewState.value = OnboardingHelpBottomSheetViewState.DEFAULT
                successAlert.call()
            }
            null
        }

    }

    /**
     * These are the signUpFlowProgress stages. Only the first two make memberID required.
     */
    companion object {
        const val STARTED = 0
        const val ACCESS_CODE_ENTERED = 1
        const val ELIGIBILITY_CONFIRMED = 2
        const val DONE_INELIGIBLE = 3
    }
}
