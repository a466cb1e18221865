/*
 * Request body for a member's health goal and conditions. Gson writes each field under the
 * snake_case key in its annotation.
 */
package com.valtarel.me.activation.data

import com.google.gson.annotations.SerializedName

class HealthGoalRequestBody
    (@SerializedName("member_uuid") private val memberUuId: String,
     @SerializedName("health_goal") private val healthGoal: String,
     @SerializedName("conditions") private val conditions: List<String>
)
