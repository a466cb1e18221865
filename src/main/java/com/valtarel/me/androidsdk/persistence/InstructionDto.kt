/*
 * Gson payload pairing a note id with its read_by_patient flag.
 */
package com.valtarel.me.androidsdk.persistence

import com.google.gson.annotations.SerializedName

data class InstructionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("read_by_patient")
    val readByPatient: Boolean
)
