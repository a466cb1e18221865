/*
 * Names where a reading came from, each serialized by Gson under its annotated string.
 */
package com.valtarel.me.biometric.device

import com.google.gson.annotations.SerializedName

enum class BiometricSource {
    @SerializedName("belnovel-bluetooth")
    BT,
    @SerializedName("belnovel-ocr")
    OCR,
    @SerializedName("manual")
    MANUAL
}
