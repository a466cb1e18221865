/*
 * Wraps the remote fetch in a Bolts Task that blocks a background thread until the future
 * completes.
 */
package com.valtarel.me.survey.data.source.remote

import bolts.Task
import com.valtarel.me.survey.data.CustomSurveyConfiguration

fun CustomSurveysRemoteDataSource.Companion.getTask(id: String): Task<CustomSurveyConfiguration?> {
    return Task.callInBackground {
        getCustomSurveyConfigFuture(id).get()
    }
}
