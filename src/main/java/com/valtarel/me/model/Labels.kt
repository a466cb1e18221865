/*
 * Read-only, Gson-mapped label with an id, a hospital id and a title, each nullable.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Labels(
    @SerializedName("id")         val id: Int?,
    @SerializedName("hospital_id") val hospitalId: Int?,
    @SerializedName("title")      val title: String?
) : Serializable
