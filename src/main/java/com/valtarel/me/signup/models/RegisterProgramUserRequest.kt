/*
 * Builds the registration request body for a program user, with Gson field names taken from the
 * SerializedName annotations. The secondary constructor copies a ProgramUser into this shape and
 * forces every required field with !!, so a missing id, verification code, date of birth, email,
 * name, gender, state or status throws NullPointerException before any request exists. Dates pass
 * through toApiSimpleDate. Each policy date becomes a PolicyBody only when both the wrapper and
 * its effectiveDate are present.
 */
package com.valtarel.me.signup.models

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Gender
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.Status
import com.valtarel.me.model.UserType
import com.valtarel.me.networking.toApiSimpleDate
import com.valtarel.me.util.Util
import java.security.NoSuchAlgorithmException

/**
 * The nullable fields with defaults can be left out when calling this constructor directly. id is
 * the only var, so it can be reassigned after construction.
 */
class RegisterProgramUserRequest(
    @SerializedName("id") var id: Long,
    @SerializedName("code") val accessCode: String,
    @SerializedName("dob") val dateOfBirth: String,
    @SerializedName("caregiver") val caregiver: CaregiverRequest? = null,
    @SerializedName("email") val email: String,
    @SerializedName("eula_policy") val eulaPolicy: PolicyBody?,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("gender") val gender: Gender,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("member_id") val memberId: String? = null,
    @SerializedName("password") val password: String?,
    @SerializedName("password_hash") val passwordHash: String?,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("privacy_policy") val privacyPolicy: PolicyBody?,
    @SerializedName("state") val stateAbbreviation: String,
    @SerializedName("status") val status: Status,
    @SerializedName("user_type") val userType: UserType
) {

    /**
     * Carries both the plain password and Util.hashPassword's result, which is why
     * NoSuchAlgorithmException is declared here. The caregiver maps through CaregiverRequest only
     * when it is non-null. userType is always PATIENT, whatever the source user holds.
     */
    @Throws(NoSuchAlgorithmException::class)
    constructor(
        programUser: ProgramUser
    ) : this(
        id = programUser.id!!,
        accessCode = programUser.verificationCode!!,
        dateOfBirth = programUser.dateOfBirth!!.toApiSimpleDate(),
        caregiver = programUser.caregiver?.let { CaregiverRequest(it) },
        email = programUser.email!!,
        eulaPolicy = programUser.eulaPolicyEffectiveDate?.effectiveDate?.toApiSimpleDate()?.let { PolicyBody(it) },
        firstName = programUser.firstName!!,
        gender = programUser.gender!!,
        lastName = programUser.lastName!!,
        memberId = programUser.memberId,
        password = programUser.password,
        passwordHash = Util.hashPassword(programUser.password),
        phoneNumber = programUser.phoneNumber,
        privacyPolicy = programUser.privacyPolicyEffectiveDate?.effectiveDate?.toApiSimpleDate()?.let { PolicyBody(it) },
        stateAbbreviation = programUser.state!!,
        status = programUser.status!!,
        userType = UserType.PATIENT
    )
}
