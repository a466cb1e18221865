/*
 * Describes one request to join a care program. Room stores it in db_care_program_requests, keyed
 * by its string id, and Gson parses it from snake_case JSON. The status field and the approval,
 * denial, subscription and program fields are nullable, so a record can lack any of them.
 */
package com.valtarel.me.main.careprogramrequest.data

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = "db_care_program_requests")
data class CareProgramRequest(
    @SerializedName("id")
    @PrimaryKey
    val id: String,
    @SerializedName("care_program_id")
    val careProgramId: Long,
    @SerializedName("requested_by_id")
    val requestedBy: Long,
    @SerializedName("requested_on")
    val requestedOn: String,
    @SerializedName("status")
    val status: CareProgramRequestStatus?,
    @SerializedName("approved_by_id")
    val approvedBy: Long?,
    @SerializedName("approved_on")
    val approvedOn: String?,
    @SerializedName("care_program_subscription")
    val careProgramSubscription: CareProgramSubscription?,
    @SerializedName("denied_by_id")
    val deniedBy: Long?,
    @SerializedName("denial_reason")
    val denialReason: String?,
    @SerializedName("denied_on")
    val deniedOn: String?,
    @SerializedName("care_program")
    val careProgram: CareProgramObject?,
) : Serializable
