/*
 * One subscription record; CareProgramDto counts it as enrollment only when isEnded is false.
 */
package com.valtarel.me.mrc.careprograms.data

import com.google.gson.annotations.SerializedName

data class CareProgramSubscription(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("is_ended")
    val isEnded: Boolean?
)
