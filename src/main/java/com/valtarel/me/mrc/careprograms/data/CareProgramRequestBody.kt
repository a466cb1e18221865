/*
 * JSON body that sends one care program id under care_program_id.
 */
package com.valtarel.me.mrc.careprograms.data

import com.google.gson.annotations.SerializedName

class CareProgramRequestBody(
    @SerializedName("care_program_id")
    private val careProgramId: String
)
