/*
 * Records whether and when the consent module named by moduleId was answered; Serializable for
 * Java object streams.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConsentSignature(
    @SerializedName("module_id") val moduleId: Int?,
    @SerializedName("answered_date") var answeredDate: Long?,
    @SerializedName("consented") var consented: Boolean?
) : Serializable
