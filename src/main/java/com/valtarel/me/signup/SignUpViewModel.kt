package com.valtarel.me.signup

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.valtarel.me.R
import com.valtarel.me.appLaunch.LaunchStatus
import com.valtarel.me.appLaunch.LaunchTasksNew
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.models.VerifyAccessCodeResponse
import com.valtarel.me.signup.onboarding.CheckEligibilityUseCase
import com.valtarel.me.signup.onboarding.EnrollProgramUserUseCase
import com.valtarel.me.signup.onboarding.PopulateProgramUserUseCase
import com.valtarel.me.signup.onboarding.RegisterProgramUserUseCase
import com.valtarel.me.signup.onboarding.VerifyAccessCodeUseCase
import com.valtarel.me.signup.ui.AccessCodeFragment
import com.valtarel.me.signup.ui.AccountFormData
import com.valtarel.me.signup.ui.ConfirmationFragment
import com.valtarel.me.signup.ui.SignUpFragment
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.getResponseAsString
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.livedata.SingleLiveEvent
import com.valtarel.me.util.zendesk.HelpRequestData
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import retrofit.RetrofitError
import retrofit2.HttpException
import timber.log.Timber

/**
 * Responsible for registering, and preserving the user's input, while they go through
 * the registration flow.
 *
 * @param appPrefs SharedPreferences to keep flags.
 */
class SignUpViewModel(
    val programUserRepository: ProgramUserRepository,
    private val verifyAccessCodeUseCase: VerifyAccessCodeUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCase,
    private val populateProgramUserUseCase: PopulateProgramUserUseCase,
    private val registerProgramUserUseCase: RegisterProgramUserUseCase,
    private val enrollProgramUserUseCase: EnrollProgramUserUseCase,
    private val appPrefs: SharedPreferences,
    private val launchTasksNew: LaunchTasksNew,
    private val firebaseFeatureFlagChecker: FirebaseFlagChecker
) : ViewModel() {

    /*
    ****************************************
    Fields
    ****************************************
    */

    // User entry data.
    var accessCode: String? = null
    var eligibilityCode: String? = null
    var eligibilityDateOfBirth: Date? = null
    var accountFormData: AccountFormData? = null
    var verifyCodeResponse: VerifyAccessCodeResponse? = null

    var isCareGiverAccount = false
    var serverError: SignUpServerError? = null
    var gotEligibilityError = false
    var isErrorDialogShowing = false
    var isMovingBack = false
    var isPrePopulatedCaregiver: Boolean = false

    var signUpSection = MutableLiveData<SignUpSection>()
    private val fragmentPath = mutableListOf<Int>()

    val errorDialogDismissedPrimaryButton = SingleLiveEvent<SignUpServerError>()
    val errorDialogDismissedSecondaryButton = SingleLiveEvent<SignUpServerError>()

    /*
    ****************************************
    Initializers
    ****************************************
    */

    init {
        HelpRequestData.ACCESS_CODE_ENTERED_BY_THE_USER = ""
        HelpRequestData.MEMBER_ID_ENTERED_BY_THE_USER = ""
        // Each new sign-up starts from an empty pre-login user and blank help-request fields.
        programUserRepository.clearPreLoginUser()
        //set sso_enabled to false when sso segmentation is enabled
        if (firebaseFeatureFlagChecker.isSSOSegmentationEnabled()) {
            // The SSO preference is reset at the start of each sign-up, so isSSOEnabled reads
            // false until it is set again.
            appPrefs.setBooleanPref("is_sso_enabled", false)
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onFcmTokenFetched(task)
        }
    }

    private fun onFcmTokenFetched(task: Task<String>) {
        if (!task.isSuccessful) {
            Timber.log(Log.ERROR, "Fetching FCM registration token failed")
            return
        }
        // The token arrives asynchronously; the pre-login user always receives it, the program
        // user only if one already exists.
        programUserRepository.preLoginUser.fcmToken = task.result
        if (programUserRepository.programUser != null) {
            programUserRepository.programUser!!.fcmToken = task.result
        }
    }

    /*
    ****************************************
    Public functions
    ****************************************
    */

    /**
     * Add current SignUpFragment in the current path. Path keeps track of the
     * current fragments to be navigated back on pressing back button.
     *
     * @param fragmentID fragmentID of SignUpFragment which is to be included
     */
    fun addToPath(fragmentID: Int) {
        // Every screen enters the path only once, except the confirmation screen, which is
        // appended each time it is shown.
        if (!fragmentPath.contains(fragmentID) || fragmentID == R.id.confirmationFragment)
            fragmentPath.add(fragmentID)
    }

    /**
     * Executes the eligibility call.
     */
    suspend fun checkEligibility(): SignUpServerError? {
        programUserRepository.preLoginUser.memberId = eligibilityCode
        programUserRepository.preLoginUser.dateOfBirth = eligibilityDateOfBirth

        val eligibleResult: UseCaseResponse<ProgramUser> =
            checkEligibilityUseCase.checkEligibility(programUserRepository.preLoginUser)
        when (eligibleResult) {
            // User is eligible.
            is UseCaseResponse.UseCaseSuccess -> {
                val populatedPreloginUser = eligibleResult.value
                // Taken from the eligibility result before the SSO check, so it reflects the
                // returned user even when that user is not kept.
                isPrePopulatedCaregiver = populatedPreloginUser.caregiver != null
                // keep the user returned by the eligibility result only when SSO is not enabled
                if (!appPrefs.getBoolean("is_sso_enabled", false)) {
                    // With SSO enabled, the existing pre-login user is kept, so the email below
                    // comes from that user rather than from the eligibility result.
                    programUserRepository.preLoginUser = populatedPreloginUser
                }
                programUserRepository.preLoginUser.email?.let {
                    // set form data initial value to the available email
                    accountFormData = AccountFormData(email = it)
                }

                // Only a caregiver returned for a non-caregiver account is an error; any other
                // combination clears serverError.
                serverError = when {
                    // User is a caregiver, but the account is not a caregiver account.
                    !isCareGiverAccount && populatedPreloginUser.caregiver != null -> SignUpServerError.ACCOUNT_TYPE_MISMATCH
                    else -> null
                }
            }

            // User is not eligible.
            is UseCaseResponse.UseCaseError -> {
                // This flag is set on failure but never reset by a later successful check.
                gotEligibilityError = true
                serverError = SignUpServerError.ELIGIBILITY_FAIL
            }
        }
        return serverError
    }

    /**
     * Executes the enroll program user call
     */
    suspend fun enrollProgramUser(programUser: ProgramUser) {
        // if the session is not valid, throw exception
        launchTasksNew.onEveryAppLaunch()
        // Waits for the first status emitted after the launch tasks run; any status other than
        // ValidSession stops enrollment before the network call.
        val launchStatus = launchTasksNew.launchStatusFlow.first()
        if (launchStatus !is LaunchStatus.ValidSession) throw Exception("Invalid session")
        //we have a valid session, now make the call
        val enrollProgramUserResponse = enrollProgramUserUseCase.enrollProgramUser(programUser)
        when (enrollProgramUserResponse) {
            is UseCaseResponse.UseCaseError -> {
                // The use case's own exception is rethrown, so callers see the underlying network
                // error.
                throw enrollProgramUserResponse.exception
            }
            is UseCaseResponse.UseCaseSuccess -> {
                return
            }
        }

    }

    fun hasNetworkConnectivity(): Boolean {
        return hasNetworkConnection()
    }

    /**
     * Returns a boolean indicating whether all pre-requisites for Act-Day-1 screen are satisfied.
     */
    fun isActivationDay1FeatureEnabled(): Boolean {
        // A missing program user or flag list counts as disabled.
        val isFeatureFlagEnabled = programUserRepository.programUser?.featureFlags?.any {
            it.featureFlagType == "MOBILE_ENABLE_ONBOARDING_HEALTH_GOAL" &&
                    it.isEnabled
        } ?: false
        return firebaseFeatureFlagChecker.isDay1ActivationFlowEnabled &&
                isFeatureFlagEnabled
    }

    /**
     * Calculates if the users date-of-birth entry is older than 13.
     * Return if users date-of-birth is valid
     */
    fun isAgeValid(userInputDob: Date): Boolean {
        // The cutoff keeps the current time of day. For example, a birth date at midnight on the
        // same calendar day 13 years back is earlier than the cutoff and passes, while one a day
        // later fails.
        val thirteenthYearBack = Calendar.getInstance()
        //subtract 13 years from current date
        thirteenthYearBack.add(Calendar.YEAR, -13)
        // if  date <= 13-years-before-now, it is safe to assume user is age >=13
        return userInputDob <= thirteenthYearBack.time
    }

    fun isSSOEnabled(): Boolean {
        return appPrefs.getBoolean("is_sso_enabled", false)
    }

    /**
     * Function to decide which screen should be shown for back button press, and returns the next nav id.
     */
    fun navigateBack(fromScreen: SignUpFragment): Int? {
        val backFragmentId: Int?
        if (fromScreen is AccessCodeFragment || fromScreen is ConfirmationFragment) {
            // The access code and confirmation screens end the back stack: the path is emptied and
            // null tells the caller there is no earlier screen.
            backFragmentId = null
            fragmentPath.clear()
        } else {
            // The last entry is only read, not removed; trimming is left to
            // removeFragmentsFromPath. Returns null when the path is empty.
            backFragmentId = fragmentPath.lastOrNull()
        }
        return backFragmentId
    }

    /**
     * Executes prepopulation and returns errorStatus.
     */
    suspend fun populatePreLoginUser(): SignUpServerError? {
        // The use case must run first, because the fields below are read from the pre-login user
        // it fills in.
        val errorStatus = populateProgramUserUseCase.execute()
        with(programUserRepository.preLoginUser) {
            eligibilityCode = lastName
            eligibilityDateOfBirth = dateOfBirth
        }
        return errorStatus
    }

    /**
     * Executes create registration and returns prelogin user and errorStatus.
     */
    suspend fun registerUser(): Pair<ProgramUser, SignUpServerError?> {
        val registerPreLoginUser = programUserRepository.preLoginUser
        when (val registerResult = registerProgramUserUseCase.registerProgramUser(registerPreLoginUser)) {
            is UseCaseResponse.UseCaseSuccess -> {
                serverError = null
                // Only a successful registration replaces the pre-login user; on failure the
                // unchanged user is returned with the error.
                programUserRepository.preLoginUser = registerResult.value
            }
            is UseCaseResponse.UseCaseError -> {
                serverError = when (isEmailInUseError(registerResult.exception)) {
                    true -> SignUpServerError.EMAIL_IN_USE
                    false -> SignUpServerError.REGISTRATION_FAIL
                }
            }
        }
        return Pair(programUserRepository.preLoginUser, serverError)
    }

    /**
     * Removes the few top elements after a navigation event.
     */
    fun removeFragmentsFromPath(fragmentCount: Int) {
        (0 until fragmentCount).forEach { _ ->
            if (fragmentPath.isNotEmpty()) fragmentPath.remove(fragmentPath.last())
        }
    }

    /**
     * Turns the 401 handling flag on in the app preferences.
     */
    fun toggle401HandlingOn() {
        val editor = appPrefs.edit()
        editor.putBoolean("key_401_handling", true)
        // apply writes to disk asynchronously; the new value is readable from appPrefs right away.
        editor.apply()
    }

    fun updateSignUpSection(section: SignUpSection) {
        signUpSection.value = section
    }

    fun updateUserPolicies() {
        // Throws if verifyAccessCode has not succeeded yet, since verifyCodeResponse is only set
        // on success.
        val policies = verifyCodeResponse!!.policies
        programUserRepository.preLoginUser.policies = policies
    }

    /**
     * Executes the verify access code call
     * @return [SignUpServerError]
     */
    suspend fun verifyAccessCode(): SignUpServerError? {
        // Throws IllegalStateException when no access code has been entered.
        val code = checkNotNull(accessCode)
        val verifyCode =
            if (!firebaseFeatureFlagChecker.isSSOSegmentationEnabled()) {
                verifyAccessCodeUseCase.verifyAccessCode(code)
            } else {
                verifyAccessCodeUseCase.verifyCodeCheck(code)
            }
        when (verifyCode) {
            is UseCaseResponse.UseCaseSuccess -> {
                verifyCodeResponse = verifyCode.value
                // A missing hasCaregiver value counts as not a caregiver account.
                isCareGiverAccount = verifyCode.value.hasCaregiver == true
                serverError = null
            }
            is UseCaseResponse.UseCaseError -> {
                serverError = SignUpServerError.ACCESS_CODE_FAIL
            }
        }
        return serverError
    }

    /*
    ****************************************
    Private functions
    ****************************************
    */

    /**
     * Inspects the exception reasoning for the email-in-use error
     * and returns it as a boolean.
     */
    private fun isEmailInUseError(exception: Exception): Boolean {
        var errorIndicatesEmailInUse = false
        if (exception is RetrofitError) {
            val retrofitResponseString = exception.getResponseAsString()
            val retrofitResponseStringMap = try {
                Gson().fromJson(retrofitResponseString, HashMap::class.java)
            } catch (exception: Exception) {
                null
            }

            if (retrofitResponseStringMap.isNullOrEmpty()) return errorIndicatesEmailInUse
            try {
                val errorMapObject = retrofitResponseStringMap["errors"]
                // If "errors" is absent or not a JSON object, the cast throws; it is logged below
                // and the result stays false.
                val errorMap = errorMapObject as LinkedTreeMap<*, *>
                // An "email" entry under "errors" means the email is already in use.
                if (errorMap["email"] != null) errorIndicatesEmailInUse =
                    true
            } catch (exception: Exception) {
                Timber.log(Log.ERROR, "isUserAlreadyOnboarded unable to fetch email")
            }
        } else if (exception is HttpException) {
            val responseBody = exception.response()?.errorBody()?.string()
            // Any error body containing the text "email" counts as email-in-use; a missing body
            // gives false.
            errorIndicatesEmailInUse = responseBody?.contains("email") ?: false
        }
        return errorIndicatesEmailInUse
    }
}
