/*
 * Gson model holding a step goal target serialized under "target".
 */
package com.valtarel.me.stepCount

import com.google.gson.annotations.SerializedName

data class CreateStepGoal (
    @SerializedName("target")
    var target : String? = null
)
