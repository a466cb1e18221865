/*
 * Holds the nullable medication id that Gson reads from the med_id key.
 */
package com.valtarel.me.reminder.medication.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MedicationSearchMetaData(
        @SerializedName("med_id")
        var medId: String? = null
): Serializable
