/*
 * Maps item types to their JSON strings for Gson, and each annotated constant reads and writes the
 * given name.
 */
package com.valtarel.me.enums

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("survey")
    SURVEY,

    @SerializedName("physical_act")
    PHYSICAL_ACTIVITY,

    @SerializedName("encouragement")
    ENCOURAGEMENT,

    @SerializedName("reminder")
    REMINDER,

    @SerializedName("med_reminder")
    MEDICATION_REMINDER,

    /**
     * This constant is unannotated, so Gson uses the constant name itself as its JSON value.
     */
    MEDICATION_REMINDER_LIST,

    @SerializedName("content")
    ARTICLE,

    @SerializedName("basic_reminder")
    BASIC_REMINDER,

    @SerializedName("qualtrics")
    QUALTRICS
}
