/*
 * Contract for a survey screen: its task, activity, completion-feedback flag, upload failure count
 * and finish navigation.
 */
package com.valtarel.me.util

import android.app.Activity
import com.valtarel.me.tasks.model.SurveyTask

interface SurveyTaskView {
    val surveyTask: SurveyTask
    val surveyActivity: Activity

    var shouldPlayCompletionFeedback: Boolean
    var numUploadFailures: Int

    fun navigateToFinish(wasSuccessful: Boolean)
}
