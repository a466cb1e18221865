/*
 * ProgramUser holds a program member's profile as Gson-mapped fields, plus client-side state such
 * as the hashed password, the maintenance flag and the account deletion request date. It is filled
 * either by Gson or by copyFrom from an AuthorizedProgramUserResponse, which also works out the
 * maintenance flag through checkForMaintenanceValue. Custom setters keep related fields in step:
 * assigning password also sets passwordHashed, and assigning policies rewrites both effective
 * dates. Getters such as getDayInProgram, biometricTypes and the deletion-window check recompute
 * their values on every call.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.policies.model.PolicyEffectiveDate
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.Util
import java.io.Serializable
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import org.koin.java.KoinJavaComponent.get

/**
 * Representation of a user in the program.
 */
data class ProgramUser(
    @Transient
    var unapprovedCaregiver: Boolean = false,
    @SerializedName("id") var id: Long? = null,
    @SerializedName("code") var verificationCode: String? = null,
    @SerializedName("specific_access_code") var specificAccessCode: Boolean? = null,
    @SerializedName("member_id") var memberId: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("gender")
    var gender: Gender? = null,
    @SerializedName("dob")
    var dateOfBirth: Date? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("timezone") var timeZone: String? = null,
    @SerializedName("language") var language: String? = null,
    @Deprecated(message = "Please see AuthDataSource, will be removed in next release")
    @SerializedName("active_user_token") var activeUserToken: String? = null,
    @SerializedName("changePasswordId") var changePasswordId: String? = null,
    @SerializedName("changePasswordReason") var changePasswordReason: String? = null,
    @Deprecated(message = "Please see AuthDataSource, will be removed in next release")
    @SerializedName("authId") var authId: String? = null,
    @Deprecated(message = "Please see AuthDataSource, will be removed in next release")
    @SerializedName(value ="access_token", alternate =  ["accessToken"]) var authToken: String? = null,
    @Deprecated(message = "Please see AuthDataSource, will be removed in next release")
    @SerializedName(value="refresh_token", alternate = ["refreshToken"]) var refreshToken: String? = null,
    @SerializedName("user_type") var userType: UserType? = null,
    @SerializedName("status") var status: Status? = null,
    @SerializedName("caregiver") var caregiver: Caregiver? = null,
    @SerializedName("enrollment_date") var enrollmentDate: Date? = null,
    @SerializedName("hospital") var hospital: Hospital? = null,
    @SerializedName("eula_policy") var eulaPolicyEffectiveDate: PolicyEffectiveDate? = null,
    @SerializedName("privacy_policy") var privacyPolicyEffectiveDate: PolicyEffectiveDate? = null,
    @SerializedName("user_agent") var userAgent: String? = null,
    @SerializedName("device_integration_supported_biometric_types") private var deviceIntegrationBiometricTypes: List<String>? = null,
    @SerializedName("biometric_types") private var biometricTypeKeys: List<String>? = null,
    @SerializedName("integration_id") var integrationId: String? = null,
    @Deprecated(message = "Please see AuthDataSource, will be removed in next release")
    @SerializedName("auth_user_id") var authUserId: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("member_health_goal") var memberHealthGoal: String? = null,
    @SerializedName("feature_flags") var featureFlags: List<AuthorizedProgramUserResponse.FeatureFlag>? = null

) : Serializable {
    // Body properties like this one are outside the primary constructor, so the data class equals,
    // hashCode, toString and copy ignore them.
    var accountTypeSelected: Boolean = false
    var accountType: Int = -1
    /**
     * if the registration value pases in password, it will hash it
     */
    @SerializedName("password")
    var password: String? = null
        set(value) {
            // Gson writes fields directly, so this hashing runs only for Kotlin assignments, not
            // when a password arrives through deserialization.
            passwordHashed = Util.hashPassword(value)
            field = value
        }

    @SerializedName("password_hash")
    var passwordHashed: String? = null

    var isMaintenanceMember: Boolean = false
        set(value) {
            // Koin must be started before this setter runs, since it looks up the repository on
            // each assignment. With the "User is Maintenance" flag on, even an assignment of false
            // stores true.
            field = if (get<FeatureFlagRepository>(FeatureFlagRepository::class.java).isFeatureFlagEnabled("User is Maintenance")) {
                true
            } else {
                value
            }
        }

    // Being transient, policies is skipped by Gson and Java serialization, so only the two
    // effective dates derived from it persist.
    @Transient
    var policies: Policies? = null
        set(value) {
            field = value
            // A null policies or a null effectiveDate sets the matching date to null, so
            // reassigning policies can clear dates taken from the server.
            eulaPolicyEffectiveDate =
                value?.eulaPolicy?.effectiveDate?.run { PolicyEffectiveDate(this) }
            privacyPolicyEffectiveDate =
                value?.privacyPolicy?.effectiveDate?.run { PolicyEffectiveDate(this) }
        }
    @SerializedName("fcm_token") var fcmToken: String? = null

    var deleteAccountRequestDate: Date? = null

    // Clears only the two dates; the policies object stays as it is.
    fun clearPoliciesEffectiveDate(){
        eulaPolicyEffectiveDate = null
        privacyPolicyEffectiveDate = null
    }

    // Null when biometricTypeKeys is null, unlike getSupportedBiometricDeviceTypes, which falls
    // back to an empty list.
    val biometricTypes: List<BiometricType>?
        get() = biometricTypeKeys?.map { BiometricType.findTypeForKey(it) }

    // Adds one to the DateUtil.daysBetween count from enrollment to now, so a count of 0 yields
    // day 1. Returns null without an enrollment date.
    fun getDayInProgram(): Long? = enrollmentDate?.let {
        DateUtil.daysBetween(it, Calendar.getInstance().time)+ 1 }

    // Null when policies or its EULA policy is unset, which callers must tell apart from false.
    fun getEulaPolicySignatureRequired(): Boolean? = policies?.eulaPolicy?.signatureRequired

    fun getPrivacyPolicySignatureRequired(): Boolean? = policies?.privacyPolicy?.signatureRequired

    fun getHasRequestedDeleteAccountWithinThirtyDays(): Boolean {
        deleteAccountRequestDate?.let {
            // DAYS.between counts whole 24-hour periods and truncates, so a request 29 days and 23
            // hours ago gives 29 and true, while exactly 30 days gives false. A future date gives
            // a negative count and so true.
            return ChronoUnit.DAYS.between(it.toInstant(), Date().toInstant()) < 30
        }
        return false
    }

    fun getSupportedBiometricDeviceTypes(): List<BiometricType> {
        return deviceIntegrationBiometricTypes?.map {
            BiometricType.findTypeForKey(it)
        } ?: emptyList()
    }

    companion object {
        /**
         * Starts from constructor defaults, so body fields such as passwordHashed stay null.
         */
        fun from(other: AuthorizedProgramUserResponse): ProgramUser = ProgramUser().copyFrom(other)

        /**
         * When memberState is present it alone decides and labels are never read; labels count
         * only when memberState is null.
         */
        fun checkForMaintenanceValue(other: AuthorizedProgramUserResponse): Boolean {
            // Check the member state
            other.memberState?.let { state ->
                state.currentState?.let {
                    // For example, "digital_management" gives false and any other non-null state
                    // gives true. A null currentState falls through to false.
                    if (!it.equals("DIGITAL_MANAGEMENT", ignoreCase = true)) return true
                }
                return false
            }
            // If the member state isn't available check the labels for the maintenance label
            other.labels?.forEach {
                it.title?.let { title ->
                    if (title.equals("Maintenance", ignoreCase = true)) return true
                }
            }
            // If we didn't match anything then the user is not maintenance
            return false
        }
    }

    // Overwrites each listed field, including with nulls. Tokens, password, policies, fcmToken,
    // deleteAccountRequestDate, accountType and unapprovedCaregiver keep their current values.
    // Returns this so from can chain it.
    fun copyFrom(other: AuthorizedProgramUserResponse): ProgramUser {
        id = other.id
        verificationCode = other.verificationCode
        specificAccessCode = other.specificAccessCode
        memberId = other.memberId
        email = other.email
        firstName = other.firstName
        lastName = other.lastName
        gender = other.gender
        dateOfBirth = other.dateOfBirth
        state = other.state
        phoneNumber = other.phoneNumber
        timeZone = other.timeZone
        language = other.language
        changePasswordId = other.changePasswordId
        changePasswordReason = other.changePasswordReason
        userType = other.userType
        status = other.status
        caregiver = other.caregiver
        enrollmentDate = other.enrollmentDate
        hospital = other.hospital
        eulaPolicyEffectiveDate = other.eulaPolicyEffectiveDate
        privacyPolicyEffectiveDate = other.privacyPolicyEffectiveDate
        userAgent = other.userAgent
        deviceIntegrationBiometricTypes = other.deviceIntegrationBiometricTypes
        biometricTypeKeys = other.biometricTypeKeys
        integrationId = other.integrationId
        uuid = other.uuid
        // Assigned through the setter, so an enabled maintenance feature flag overrides the
        // computed value.
        isMaintenanceMember = checkForMaintenanceValue(other)
        memberHealthGoal = other.memberHealthGoal
        // Builds new FeatureFlag objects with the same type and enabled value, and a null list
        // stays null.
        featureFlags = other.featureFlags?.map {
            AuthorizedProgramUserResponse.FeatureFlag(it.featureFlagType, it.isEnabled)
        }
        return this
    }
}
