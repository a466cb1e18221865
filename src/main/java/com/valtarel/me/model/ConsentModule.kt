/*
 * Holds one consent item's link, headlines, body and type as Gson parses them.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class ConsentModule(
    val id: Int?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("link_text") val linkText: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("short_headline") val shortHeadline: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("type") val type: String?
)
