/*
 * Top-level Gson payload that pairs configuration entries with value entries, both nullable.
 */
package com.valtarel.me.me.data.dto

import com.google.gson.annotations.SerializedName

data class  MeValuesDto(
    @SerializedName("configuration")
    val configuration: List<MeConfigurationDto>?,
    @SerializedName("data")
    val data: List<MeValuesDataDto>?
)
