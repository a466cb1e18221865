/*
 * Posts a new step goal in a fire-and-forget GlobalScope coroutine; the target is sent as a
 * string, and failures are only logged, so callers never learn the outcome.
 */
package com.valtarel.me.stepCount

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class StepGoalApi(val endpoint: StepGoalEndPoint) {

    fun postNewStepGoal(target: Int) {
        GlobalScope.launch {
            try {
                val body = StepGoalBody(target.toString())
                Timber.d("calling StepGoalEndPoint post")
                endpoint.post(
                    body
                )
            } catch (e: Exception) {
                Timber.e("error StepGoalBody ${e.message}")
            }
        }
    }
}
