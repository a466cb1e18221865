/*
 * Pairs a care program id with its optional mapping, which Gson reads from the
 * care_program_mappings key.
 */
package com.valtarel.me.main.careprogramrequest.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CareProgramObject(
    val id: String,
    @SerializedName("care_program_mappings")
    val careProgramMapping: CareProgramMapping?,
) : Serializable
