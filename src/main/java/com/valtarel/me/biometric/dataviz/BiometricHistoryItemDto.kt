/*
 * Gson shape of a legacy biometric reading. Every field is nullable so absent JSON keys still
 * parse, and BiometricHistoryItem's constructor decides which fields are required. The reading
 * date comes from the "userLocalDateCaptured" key.
 */
package com.valtarel.me.biometric.dataviz

import com.google.gson.annotations.SerializedName
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi

@LegacyBiometricsApi
data class BiometricHistoryItemDto (
        @SerializedName("id") val id: Int?,
        @SerializedName("programUserId") val programUserId: Int?,
        @SerializedName("biometricType") val biometricTypeDto: BiometricTypeDto?,
        @SerializedName("value") val value: Float?,
        @SerializedName("userLocalDateCaptured") val dateOfReading: String?,
        @SerializedName("relationshipToMeal") val relationshipToMeal: RelationshipToMeal?,
        @SerializedName("dataSourceType") val dataSourceType: String?,
        @SerializedName("dataSourceDeviceModel") val dataSourceDeviceModel: String?
)
