/*
 * Builds the request body for an invited program user, with Gson keys matching the API's
 * snake_case names. The secondary constructor derives it from a ProgramUser, always setting the
 * user type to PATIENT and formatting dates through toApiSimpleDate.
 */
package com.valtarel.me.user

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Gender
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.Status
import com.valtarel.me.model.UserType
import com.valtarel.me.networking.toApiSimpleDate
import com.valtarel.me.signup.models.PolicyBody

class CentralAuthProgramInvitedBodyRequest(
    @SerializedName("id")
    var id: Long,

    @SerializedName("member_id")
    val memberId: String? = null,

    @SerializedName("user_type")
    val userType: UserType,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("phone_number")
    val phoneNumber: String? = null,

    @SerializedName("eula_policy")
    val eulaPolicy: PolicyBody?,

    @SerializedName("code")
    val accessCode: String,

    @SerializedName("dob")
    val dateOfBirth: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("gender")
    val gender: Gender,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("privacy_policy")
    val privacyPolicy: PolicyBody?,

    @SerializedName("status")
    val status: Status,
) {
    /**
     * Each field read with !! must be non-null on the ProgramUser (id, verificationCode,
     * dateOfBirth, email, first and last name, gender and status), or construction throws
     * NullPointerException. The policy fields are optional: a missing effective date leaves
     * eulaPolicy or privacyPolicy null rather than failing, and a present one is formatted and
     * wrapped in a PolicyBody.
     */
    constructor(programUser: ProgramUser): this(
        id = programUser.id!!,
        memberId = programUser.memberId,
        userType = UserType.PATIENT,
        state = programUser.state,
        phoneNumber = programUser.phoneNumber,
        eulaPolicy = programUser.eulaPolicyEffectiveDate?.effectiveDate?.toApiSimpleDate()?.let(::PolicyBody),
        accessCode = programUser.verificationCode!!,
        dateOfBirth = programUser.dateOfBirth!!.toApiSimpleDate(),
        email = programUser.email!!,
        firstName = programUser.firstName!!,
        gender = programUser.gender!!,
        lastName = programUser.lastName!!,
        privacyPolicy = programUser.privacyPolicyEffectiveDate?.effectiveDate?.toApiSimpleDate()?.let(::PolicyBody),
        status = programUser.status!!,
    )
}
