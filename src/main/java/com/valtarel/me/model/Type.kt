package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

/**
 * Type representation.
 * @property BASIC_REMINDER Represents the basic reminder value.
 * @property MEDICATION_REMINDER Represents the medication reminder value.
 */
enum class Type {
    /**
     * The JSON names are PascalCase, unlike the constant names, so these annotations are required.
     */
    @SerializedName("BasicReminder")
    BASIC_REMINDER,
    @SerializedName("MedicationReminder")
    MEDICATION_REMINDER,
}
