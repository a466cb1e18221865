/*
 * Holds a dated passive-step count and its goal; it is parcelable, and Gson maps the snake_case
 * JSON keys to the step fields.
 */
package com.valtarel.me.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhysicalActivityStat(
    var date: Date? = null,
    @SerializedName("passive_steps") var steps: Int? = null,
    @SerializedName("passive_goal_steps") var passiveGoalSteps: Int? = null,
) : Parcelable
