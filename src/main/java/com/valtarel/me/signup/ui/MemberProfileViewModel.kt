/*
 * Backs a signup profile form by keeping validated text fields, header texts and visibility flags
 * as LiveData. populateFields fills the fields from a ProgramUser and applies the caregiver and
 * "is_sso_enabled" rules, and the picker callbacks update single fields. submitButtonEnabled
 * re-checks the whole form whenever any field's validity emits. updateUserModel copies the values
 * back into programUserRepository.preLoginUser. isCaregiver, selectedDob and selectedGender are
 * plain properties that both validation and write-back read, so populateFields should run before
 * the user edits the form.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.valtarel.me.R
import com.valtarel.me.model.Gender
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.StatesOfResidence
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.LiveDataValidatedText
import com.valtarel.me.util.PhoneNumberUtil
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.livedata.SingleLiveAction
import java.util.Date

class MemberProfileViewModel(private val resourceProvider: ResourceProvider,
                             private val programUserRepository: ProgramUserRepository,
                             private val phoneNumberUtil: PhoneNumberUtil,
                             private val timeUtil: TimeUtil,
                             private val statesOfResidence: StatesOfResidence,
                             private val appPrefs: SharedPreferences) : ViewModel() {

    @VisibleForTesting
    var isCaregiver: Boolean = false

    var selectedDob: Date? = null

    val profileHeaderText: MutableLiveData<String> = MutableLiveData()
    val profileBodyText: MutableLiveData<String> = MutableLiveData()
    /**
     * Hidden whenever the body text is null or empty, as it is for caregivers after
     * updateProfileHeader.
     */
    val profileBodyVisible: LiveData<Boolean> = profileBodyText.map { !it.isNullOrEmpty() }
    val dateOfBirthEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    val phoneVisible = MutableLiveData(true)
    val emailVisible = MutableLiveData(false)

    val firstName = LiveDataValidatedText(
        { LiveDataValidatedText.getRequiredTextFieldError(resourceProvider, it) }
    )

    val lastName = LiveDataValidatedText(
        { LiveDataValidatedText.getRequiredTextFieldError(resourceProvider, it) }
    )

    val gender = LiveDataValidatedText(
        { LiveDataValidatedText.getRequiredTextFieldError(resourceProvider, it) }
    )

    val stateOfResidence = LiveDataValidatedText(
        { LiveDataValidatedText.getRequiredTextFieldError(resourceProvider, it) }
    )

    /**
     * This validator ignores the typed text and reads isCaregiver and selectedDob when the check
     * runs, so selectedDob must be assigned before the string changes.
     */
    val dateOfBirth = LiveDataValidatedText(
        { LiveDataValidatedText.getDobError(resourceProvider, isCaregiver, selectedDob) }
    )

    val email = LiveDataValidatedText(
        { LiveDataValidatedText.getEmailError(resourceProvider, it) }
    )

    val phone = LiveDataValidatedText(
        { LiveDataValidatedText.getPhoneError(resourceProvider, it) },
        { phoneNumberUtil.isAtLeastFullLengthUsaNumber(it) }
    )

    /**
     * Every source re-runs the full check rather than using its own value. The value stays null
     * until some source emits.
     */
    val submitButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(firstName.isValid()) {
            value = isFormValid()
        }
        addSource(lastName.isValid()) {
            value = isFormValid()
        }
        addSource(gender.isValid()) {
            value = isFormValid()
        }
        addSource(stateOfResidence.isValid()) {
            value = isFormValid()
        }
        addSource(phone.isValid()) {
            value = isFormValid()
        }
        addSource(email.isValid()) {
            value = isFormValid()
        }
        addSource(dateOfBirth.isValid()) {
            value = isFormValid()
        }
    }

    val submitClickedAction = SingleLiveAction()
    /**
     * The user counts as eligible if the caller passes true or if the current auth data holds a
     * user id.
     */
    private fun isEligible(nonSSOEligibility: Boolean): Boolean {
        return nonSSOEligibility || AuthDataSource.authData?.authUserId != null
    }

    private fun isFormValid(): Boolean {

        // Each validity must be exactly true, so a field whose validity is still null counts as
        // invalid.
        val requiredBasicFieldsAreValid = listOf(firstName, lastName, dateOfBirth, gender, stateOfResidence).all { it.isValid().value == true }

        // Email is only required while it is visible, and a null visibility counts as hidden.
        val isValidEmail = emailVisible.value != true || email.isValid().value == true
        // isCaregiver is not LiveData, so changing it re-evaluates nothing until the next validity
        // emission. For example, a caregiver with an empty phone, hidden email and valid basic
        // fields passes.
        val isValidPhone = isCaregiver || phone.isValid().value == true

        return requiredBasicFieldsAreValid && isValidEmail && isValidPhone

    }

    @VisibleForTesting
    var selectedGender: Gender? = null

    private fun updateProfileHeader(isCaregiver: Boolean) {
        if (isCaregiver) {
            profileHeaderText.value = resourceProvider.getString(R.string.profile_caregivers_member_header)
            profileBodyText.value = null
        } else {
            profileHeaderText.value = resourceProvider.getString(R.string.profile_header)
            profileBodyText.value = resourceProvider.getString(R.string.profile_member_body)
        }
    }

    fun onDobSelected(day: Int, month: Int, year: Int) {
        val date = timeUtil.toDate(day, month, year)
        selectedDob = date
        // selectedDob is set first so the date validator sees the new date when this string change
        // triggers it.
        dateOfBirth.liveDataString.value = timeUtil.formatUserVisible(date, TimeUtil.DateDisplayFormat.MEDIUM)
    }

    fun onGenderSelected(gender: Gender) {
        this.selectedGender = gender
        this.gender.liveDataString.value = resourceProvider.getString(gender.displayValue)
    }

    fun onStateSelected(state: String) {
        stateOfResidence.liveDataString.value = state
    }

    fun onSubmitClicked() {
        // With SSO enabled, the pre-login user's member id is cleared before submitting.
        if (appPrefs.getBoolean("is_sso_enabled", false)) {
            programUserRepository.preLoginUser.memberId = null
        }
        submitClickedAction.call()
    }

    fun populateFields(programUser: ProgramUser, isCaregiver: Boolean, requiresEligibility: Boolean) {
        this.isCaregiver = isCaregiver
        phoneVisible.value = !isCaregiver
        // Email is shown only when the stored flag is true, and a missing key gives false.
        emailVisible.value = appPrefs.getBoolean("is_sso_enabled", false)

        // A missing name is written as "" so that a value from an earlier call does not stay on
        // screen.
        programUser.firstName?.let { value ->
            firstName.liveDataString.value = value
        } ?: run { firstName.liveDataString.value = "" }

        programUser.lastName?.let { value ->
            lastName.liveDataString.value = value
        } ?: run { lastName.liveDataString.value = "" }

        // If the date is absent, selectedDob and the text keep their previous values. If it is
        // present, the picker is disabled once the user is eligible. For example,
        // requiresEligibility false and no authUserId leave it enabled.
        programUser.dateOfBirth?.let { value ->
            selectedDob = value
            dateOfBirth.liveDataString.value = timeUtil.formatUserVisible(value, TimeUtil.DateDisplayFormat.MEDIUM)
            dateOfBirthEnabled.value = !isEligible(requiresEligibility)
        }

        programUser.gender?.let { onGenderSelected(it) }

        programUser.state?.let {
            // The user model stores an abbreviation while the form shows the full name.
            // updateUserModel converts it back.
            stateOfResidence.liveDataString.value = statesOfResidence.stateForAbbreviation(it)
        }

        programUser.phoneNumber?.let { value ->
            if (!isCaregiver) {
                phone.liveDataString.value = phoneNumberUtil.getSanitizedPhoneNumberString(value)
            }
        }

        programUser.email?.let { value ->
            email.liveDataString.value = value
        }

        updateProfileHeader(isCaregiver)

    }

    fun updateUserModel() {

        programUserRepository.preLoginUser.firstName = firstName.liveDataString.value
        programUserRepository.preLoginUser.lastName = lastName.liveDataString.value
        programUserRepository.preLoginUser.dateOfBirth = selectedDob
        programUserRepository.preLoginUser.gender = selectedGender

        // A null state stays null instead of being looked up.
        programUserRepository.preLoginUser.state =
                stateOfResidence.liveDataString.value?.let { state -> statesOfResidence.abbreviationForState(state) }

        if (!isCaregiver) {
            // Caregivers always have their phone number cleared, even if one was stored earlier.
            programUserRepository.preLoginUser.phoneNumber = phoneNumberUtil.getE164UsaPhoneNumberOrSanitized(phone.liveDataString.value)
        } else {
            programUserRepository.preLoginUser.phoneNumber = null
        }
        // Email is copied even when the field is hidden.
        programUserRepository.preLoginUser.email = email.liveDataString.value
    }
}
