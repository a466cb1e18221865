/*
 * Holds the two Gson-parsed content lists, reading them from the JSON keys care_programs and
 * on_demand.
 */
package com.valtarel.me.mrc.contentLibrary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both lists are nullable, so callers must handle either one being null.
 */
data class ContentContainer(
        @SerializedName("care_programs")
        var careContent: List<CareContent>?,

        @SerializedName("on_demand")
        var selfServiceContent: List<SelfServiceContent>?

) : Serializable
