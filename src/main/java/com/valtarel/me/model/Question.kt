/*
 * Base class for survey questions whose type Gson reads from snake_case keys. It also carries a
 * prompt and an optional biometric key that is resolved to a BiometricType only when asked.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.biometric.device.BiometricAnswerMetadata
import com.valtarel.me.biometric.device.BiometricType
import java.io.Serializable

abstract class Question protected constructor(val type: Type) : Serializable {
    enum class Type {
        @SerializedName("text_box")
        TEXT_BOX,
        @SerializedName("free_text")
        FREE_TEXT,
        @SerializedName("slider")
        SLIDER,
        @SerializedName("multiple_choice")
        MULTIPLE_CHOICE,
        @SerializedName("multiselect_any")
        MULTISELECT_ANY,
        @SerializedName("multiselect_none")
        MULTISELECT_NONE
    }
    var prompt: String? = null

    var biometricType: String? = null

    /**
     * Transient means Java serialization skips it, and so does Gson by default.
     */
    @Transient
    var biometricAnswerMetadata: BiometricAnswerMetadata? = null
}

/**
 * Returns null when no biometric key is set.
 */
fun Question.getBiometricType(): BiometricType? =
    biometricType?.let { BiometricType.findTypeForKey(it) }
