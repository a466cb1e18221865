/*
 * Runs Qualtrics intercept evaluations for the survey screen and reports outcomes through three
 * single-shot actions. validate records the intercept id and signals popMessageEvent with the
 * first result. checkIfQualtricsSurveyIsComplete later re-evaluates the same id and maps the
 * result to didNotComplete or completedSurvey.
 */
package com.valtarel.me.survey.ui

import androidx.lifecycle.ViewModel
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult
import com.valtarel.me.util.livedata.SingleLiveAction

class QualtricsTaskViewModel() : ViewModel() {

    val popMessageEvent = SingleLiveAction()
    val didNotComplete = SingleLiveAction()
    val completedSurvey = SingleLiveAction()
    /**
     * Starts empty and is replaced by validate, which must run before
     * checkIfQualtricsSurveyIsComplete.
     */
    var interceptIdValue: String? = ""

    var myTargetingResult: TargetingResult? = null

    /**
     * Send the Qualtrics targeting result to identify if the survey was completed.
     * @param [targetingResult] - the [TargetingResult] of the intercept evaluation.
     */
    private fun dispatchTargetingResult(targetingResult: TargetingResult){
        // A passing re-evaluation is treated as not completed, and a failing one as completed.
        if (targetingResult.passed()){
            didNotComplete.call()
        } else {
            completedSurvey.call()
        }
    }

    private fun storeTargetingResult(targetingResult: TargetingResult) {
        myTargetingResult = targetingResult
        popMessageEvent.call()
    }

    fun checkIfQualtricsSurveyIsComplete() {
        Qualtrics
            .instance()
            .evaluateIntercept(interceptIdValue) { targetingResult ->
                this.dispatchTargetingResult(targetingResult)
            }
    }

    fun validate(interceptId: String?) {
        interceptIdValue = interceptId
        if (interceptId != null) {
            Qualtrics
                .instance()
                .evaluateIntercept(interceptIdValue) { targetingResult ->
                    this.storeTargetingResult(targetingResult)
                }
        } else {
            // Without an id no evaluation happens, but the event still fires so the observer runs.
            popMessageEvent.call()
        }
    }
}
