/*
 * Wraps one InstructionDto so Gson nests it under the "patient_note" JSON key.
 */
package com.valtarel.me.androidsdk.persistence

import com.google.gson.annotations.SerializedName

data class InstructionBody(
    @SerializedName("patient_note")
    val instructionDto: InstructionDto
)
