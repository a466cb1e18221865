package com.valtarel.me.signup.onboarding

import com.valtarel.me.common.ApiDateFormatter
import com.valtarel.me.model.Gender
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.HandleNetworkErrorUtil
import timber.log.Timber

/**
 * Use case to call EligibilityDataEndpoint and handle response, to get and populate detail about the user
 *
 * It will fill data on the pre-login ProgramUser with info from the EligibilityDataEndpoint
 */
class PopulateProgramUserUseCase(
    val programUserRepository: ProgramUserRepository,
    private val endpoint: EligibilityDataEndpoint
) {
    /**
     * Will get verification code from the pre-login program user.
     * If successful, will populate all data from endpoint and write all data to the pre-login program user
     * @return SignUpServerError if the server rejects the request, the call throws or there is no verification code,
     * null if successful or if handling the response throws
     */
    suspend fun execute(): SignUpServerError? {
        val programUser = programUserRepository.preLoginUser

        // Without a verification code the endpoint is never called.
        val verificationCode = programUser.verificationCode
            ?: return SignUpServerError.SSO_ELIGIBIITY_GENERIC_FAIL

        val response = try {
            Timber.d("calling EligibilityDataEndpoint get")

            endpoint.get(verificationCode)
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "execute")

            // A failed call returns the generic failure.
            return SignUpServerError.SSO_ELIGIBIITY_GENERIC_FAIL
        }

        try {
            if (response.isSuccessful) {
                // A successful response with no body leaves the pre-login user unchanged and still
                // returns null.
                response.body()?.run {
                    programUser.firstName = firstName
                    programUser.lastName = lastName
                    programUser.dateOfBirth = ApiDateFormatter.parse(dateOfBirthString ?: "")

                    // map the gender name, case-insensitively, to the Gender enum
                    programUser.gender = when (genderName?.lowercase() ?: "other") {
                        "male" -> Gender.MALE
                        "female" -> Gender.FEMALE
                        else -> Gender.OTHER
                    }

                    programUser.phoneNumber = phoneNumber

                    programUser.email = emailAddress

                    programUser.id = id

                    // Auth data is stored only after every user field has been written from this
                    // body.
                    AuthDataSource.setAuthData(auth)
                }
            } else {
                // on failure it needs to check the reason for failure
                val errorMessage = response.errorBody()?.string()

                // Matches the phrase anywhere in the raw error body; a missing body or any other
                // text gives the generic failure.
                return if (errorMessage?.contains(UNDERAGE_ERROR_TEXT) == true) {
                    SignUpServerError.SSO_USER_UNDERAGE
                } else {
                    SignUpServerError.SSO_ELIGIBIITY_GENERIC_FAIL
                }
            }
        } catch (e: Exception) {
            // If anything below throws, fields already written before the throw stay on the user
            // and the method returns null.
            HandleNetworkErrorUtil.handleNetworkException(e, "execute")
        }

        return null
    }

    companion object {
        // text in the error response that marks an underaged user
        private const val UNDERAGE_ERROR_TEXT = "user is under minimum age limit"
    }
}
