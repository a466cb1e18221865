/*
 * Pairs each biometric type with its icon resource and display name, and converts the profile
 * model's tracker type into this enum.
 */
package com.valtarel.me.me.healthtracker.data

import androidx.annotation.DrawableRes
import com.valtarel.me.R
import com.valtarel.me.ui.profile.model.TrackerBiometricType

enum class BiometricTypeEnum(
    @DrawableRes val biometricTypeIcon: Int,
    val biometricTypeName: String,
) {
    WEIGHT(R.drawable.lose_weight,"Weight"),
    BLOOD_PRESSURE(R.drawable.ic_blood_pressure_biometric,"Blood Pressure");

    companion object {
        fun findEnumByTrackerType(
            trackerBiometricType: TrackerBiometricType,
        ): BiometricTypeEnum {
            // Both tracker types are covered with no else branch, so a new value there would leave
            // the function without a return until it is mapped.
            when(trackerBiometricType) {
                TrackerBiometricType.BLOOD_PRESSURE  ->  return BLOOD_PRESSURE
                TrackerBiometricType.WEIGHT -> return WEIGHT
            }
        }
    }
}
