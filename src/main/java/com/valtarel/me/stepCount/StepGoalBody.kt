/*
 * Gson request body carrying the target both directly and wrapped under create_step_goal.
 */
package com.valtarel.me.stepCount

import com.google.gson.annotations.SerializedName

data class StepGoalBody(
    val target: String
) {
    @SerializedName("create_step_goal")
    val createStepGoal =
        CreateStepGoal(target)
}
