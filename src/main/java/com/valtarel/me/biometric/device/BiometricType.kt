/*
 * Defines the supported biometric kinds, each tied to a string key, a peripheral type, and
 * optional units and connect-prompt resources, plus helpers that derive strings from them. The key
 * constants feed the enum entries, and findTypeForKey matches against those keys, so changing a
 * constant changes which keys a lookup accepts.
 */
package com.valtarel.me.biometric.device

import com.belnovel.mobile.Peripheral
import com.valtarel.me.R

const val BLOOD_GLUCOSE_KEY = "blood_glucose"
const val BLOOD_PRESSURE_KEY = "blood_pressure"
const val HEART_RATE_KEY = "heart_rate"
const val OXYGEN_SATURATION_KEY = "oxygen_saturation"
const val TEMPERATURE_KEY = "temperature"
const val WEIGHT_KEY = "weight"

enum class BiometricType(val key: String,
                         val peripheralType: Peripheral.PeripheralType,
                         val unitsLabel: String? = null,
                         val promptResources: ConnectDeviceNotificationResources? = null) {
    BLOOD_GLUCOSE(
            key = BLOOD_GLUCOSE_KEY,
            peripheralType = Peripheral.PeripheralType.GlucoseMeter,
            unitsLabel = "mg/dL",
            promptResources = ConnectDeviceNotificationResources(
                    R.string.glucose_meter_prompt_headline,
                    R.string.glucose_meter_prompt_body,
                    R.string.glucose_meter_prompt_instructions,
                    R.drawable.ic_glucometer
            )
    ),
    /**
     * These entries pass no units label or prompt resources, leaving both null.
     */
    BLOOD_PRESSURE(BLOOD_PRESSURE_KEY, Peripheral.PeripheralType.BloodPressure),
    HEART_RATE(HEART_RATE_KEY, Peripheral.PeripheralType.HeartRate),
    OXYGEN_SATURATION(OXYGEN_SATURATION_KEY, Peripheral.PeripheralType.PulseOximeter),
    TEMPERATURE(TEMPERATURE_KEY, Peripheral.PeripheralType.Thermometer),
    WEIGHT(WEIGHT_KEY, Peripheral.PeripheralType.WeightScale, unitsLabel = "lb");

    companion object {
        /**
         * Scans values() in order, and a key that matches no entry throws instead of returning
         * null.
         */
        @Throws(IllegalArgumentException::class)
        fun findTypeForKey(key: String) = values().firstOrNull { it.key == key } ?: throw IllegalArgumentException("No Biometric type for $key")
    }
}

fun BiometricType.screenVariant(): String =
    when (this) {
        BiometricType.BLOOD_GLUCOSE -> "blood glucose"
        BiometricType.WEIGHT -> "weight"
        else -> "unknown"
    }

/**
 * Built from ordinal, so reordering the entries points each type at a different saved key.
 */
fun BiometricType.shownDevicePromptPrefKey(): String =
    "shown device prompt for type: ${this.ordinal}"
