/*
 * Gson-mapped record of one state transition: previous and current state, its reason and whether
 * it was automatic, each field nullable.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberState(
    @SerializedName("id") val id: String?,
    @SerializedName("previous_state") val previousState: String?,
    @SerializedName("current_state") val currentState: String?,
    @SerializedName("transition_reason") val transitionReason: String?,
    @SerializedName("is_auto_transition") val isAutoTransition: Boolean?
) : Serializable
