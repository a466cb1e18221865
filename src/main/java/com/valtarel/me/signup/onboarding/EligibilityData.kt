/*
 * Holds one eligibility record that Gson parses from JSON, each field bound to the key in its
 * SerializedName annotation; it is Serializable so it can go through Java serialization.
 */
package com.valtarel.me.signup.onboarding

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Auth
import java.io.Serializable

/**
 * Every field except auth is nullable, and only id and dateOfBirthString are var, so they can
 * change after parsing.
 */
data class EligibilityData(
    @SerializedName("id")
    var id: Long?,
    @SerializedName("dob")
    var dateOfBirthString: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("email")
    val emailAddress: String?,
    @SerializedName("gender")
    val genderName: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("member_id")
    val memberId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("user_type")
    val userType: String?,
    @SerializedName("code")
    val verificationCode: String?,
    @SerializedName("wellframe_id")
    val wellframeID: Int?,
    @SerializedName("auth")
    val auth: Auth,
) : Serializable
