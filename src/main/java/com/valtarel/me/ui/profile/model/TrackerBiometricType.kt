/*
 * Gson maps the JSON strings "Weight" and "Blood Pressure" to these two tracker types.
 */
package com.valtarel.me.ui.profile.model

import com.google.gson.annotations.SerializedName

enum class TrackerBiometricType {
    @SerializedName("Weight")
    WEIGHT,
    @SerializedName("Blood Pressure")
    BLOOD_PRESSURE
}
