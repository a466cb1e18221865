/*
 * Holds one user record parsed by Gson from a JSON payload, with each @SerializedName binding a
 * JSON key to a differently named Kotlin property. Every constructor parameter has a default, so
 * Kotlin also generates a no-argument constructor, and keys missing from the JSON keep those
 * defaults. Both classes implement Serializable, so an instance can be passed where Java
 * serialization is used.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.policies.model.PolicyEffectiveDate
import java.io.Serializable
import java.util.Date

/**
 * Property names often differ from their keys, as "code" maps to verificationCode, and a few keys
 * are camelCase (changePasswordId, authId), so renaming a property is safe but changing a key
 * string breaks parsing. The access and refresh tokens accept either the snake_case or the
 * camelCase key when parsed, but are always written back under the snake_case name. All fields are
 * nullable vars, so callers must handle null for any field the server omits.
 */
data class AuthorizedProgramUserResponse(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("code")
    var verificationCode: String? = null,
    @SerializedName("specific_access_code")
    var specificAccessCode: Boolean? = null,
    @SerializedName("member_id")
    var memberId: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("gender")
    var gender: Gender? = null,
    @SerializedName("dob")
    var dateOfBirth: Date? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("timezone")
    var timeZone: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("active_user_token")
    var activeUserToken: String? = null,
    @SerializedName("changePasswordId")
    var changePasswordId: String? = null,
    @SerializedName("changePasswordReason")
    var changePasswordReason: String? = null,
    @SerializedName("authId")
    var authId: String? = null,
    @SerializedName(value = "access_token", alternate = ["accessToken"])
    var authToken: String? = null,
    @SerializedName(value = "refresh_token", alternate = ["refreshToken"])
    var refreshToken: String? = null,
    @SerializedName("user_type")
    var userType: UserType? = null,
    @SerializedName("status")
    var status: Status? = null,
    @SerializedName("caregiver")
    var caregiver: Caregiver? = null,
    @SerializedName("enrollment_date")
    var enrollmentDate: Date? = null,
    @SerializedName("hospital")
    var hospital: Hospital? = null,
    @SerializedName("eula_policy")
    var eulaPolicyEffectiveDate: PolicyEffectiveDate? = null,
    @SerializedName("privacy_policy")
    var privacyPolicyEffectiveDate: PolicyEffectiveDate? = null,
    @SerializedName("user_agent")
    var userAgent: String? = null,
    @SerializedName("device_integration_supported_biometric_types")
    var deviceIntegrationBiometricTypes: List<String>? = null,
    @SerializedName("biometric_types")
    var biometricTypeKeys: List<String>? = null,
    @SerializedName("integration_id")
    var integrationId: String? = null,
    @SerializedName("auth_user_id")
    var authUserId: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("labels")
    var labels: List<Labels>? = null,
    @SerializedName("current_member_state")
    var memberState: MemberState? = null,
    @SerializedName("member_health_goal")
    var memberHealthGoal: String? = null,
    @SerializedName("feature_flags")
    var featureFlags: List<FeatureFlag>? = null,
) : Serializable {
    // isEnabled is a non-null Boolean that defaults to false, so a flag entry without that key
    // parses as disabled rather than null.
    data class FeatureFlag(
        @SerializedName("feature_flag_type")
        var featureFlagType: String? = null,
        @SerializedName("isEnabled")
        var isEnabled: Boolean = false,
    ) : Serializable
}
