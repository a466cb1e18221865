/*
 * Holds a caregiver's personal details under snake_case JSON keys for Gson; Serializable lets
 * instances pass through Java object serialization.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable, so absent JSON keys stay null.
 */
data class Caregiver(
    @SerializedName(value = "first_name") val firstName: String?,
    @SerializedName(value = "last_name") val lastName: String?,
    @SerializedName(value = "dob") val dateOfBirth: Date?,
    @SerializedName(value = "phone_number") val phoneNumber: String?,
    @SerializedName(value = "relationship") val relationship: String?,
    @SerializedName(value = "state") val state: String?
) : Serializable
