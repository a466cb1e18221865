/*
 * Request body holding a caregiver's details, with the JSON keys set by SerializedName. The
 * secondary constructor builds it from a Caregiver model.
 */
package com.valtarel.me.signup.models

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Caregiver
import com.valtarel.me.networking.toApiSimpleDate

class CaregiverRequest(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("dob")
    val dateOfBirth: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("relationship")
    val relationship: String?,
    @SerializedName("state")
    val state: String?
) {
    /**
     * Copies each field as it is, except date of birth, which is formatted with toApiSimpleDate
     * and stays null when the caregiver has none.
     */
    constructor(caregiver: Caregiver) : this(
        caregiver.firstName,
        caregiver.lastName,
        caregiver.dateOfBirth?.toApiSimpleDate(),
        caregiver.phoneNumber,
        caregiver.relationship,
        caregiver.state
    )
}
