/*
 * Holds metadata serialized by Gson alongside a biometric answer. The reading and device are
 * @Transient, so only the model name, source type and reading time are written, and each of these
 * defaults from those two.
 */
package com.valtarel.me.biometric.device

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class BiometricAnswerMetadata(
    @Transient var deviceReading: BiometricReading?,
    @Transient var device: BiometricDevice?,
    @SerializedName("device_model") val deviceModel: String? = device?.peripheral?.name,
    @SerializedName("type") var biometricSource: BiometricSource = when (device?.connectionTypeKey) {
        "BT" -> BiometricSource.BT
        "OCR" -> BiometricSource.OCR
        else -> BiometricSource.MANUAL
    },
    @SerializedName("time_of_reading") val timeOfReading: String? = deviceReading?.serverTimestamp()
)
