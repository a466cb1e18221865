/*
 * Carries a care program subscription as it appears inside a request. It holds its id, its start
 * date as a raw string, whether it has ended, and optional decline details and program.
 */
package com.valtarel.me.main.careprogramrequest.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CareProgramSubscription(
    val id: Long, //id of subscription
    @SerializedName("start_date")
    val startDate: String, //start date
    @SerializedName("is_ended")
    val isEnded: Boolean,
    @SerializedName("care_program_subscription")
    val careProgramSubscription: String?,
    @SerializedName("declined_by_id")
    val deniedBy: Long?,
    @SerializedName("declined_reason")
    val denialReason: String?,
    @SerializedName("declined_on")
    val deniedOn: String?,
    @SerializedName("care_program")
    val careProgram: CareProgramObject?,
) : Serializable
