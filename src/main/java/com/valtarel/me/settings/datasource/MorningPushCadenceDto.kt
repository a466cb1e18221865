/*
 * Gson payload holding the morning push cadence under the morning_push_cadence JSON key.
 */
package com.valtarel.me.settings.datasource

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MorningPushCadenceDto(
    @SerializedName("morning_push_cadence")
    val morningPushCadence: String
)
