/*
 * One medication search hit, pairing a name with its med_id, both declared non-null.
 */
package com.valtarel.me.reminder.medication.model

import com.google.gson.annotations.SerializedName

data class MedicationSearchResults (
    @SerializedName("name")
    var name: String,
    @SerializedName("med_id")
    var medId: String
)
