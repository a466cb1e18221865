/*
 * Loads a survey configuration by id from local storage and falls back to a remote fetch whose
 * result is stored locally. Lookups run in Bolts background tasks, and synchronize blocks its
 * thread while it waits on the remote future.
 */
package com.valtarel.me.survey.data

import bolts.Task
import com.valtarel.me.survey.data.source.local.CustomSurveysLocalDataSource
import com.valtarel.me.survey.data.source.remote.CustomSurveysRemoteDataSource

class CustomSurveysRepository {
    companion object {
        fun getCustomSurveyConfiguration(
            id: String
        ): Task<CustomSurveyConfiguration?> {
            // A local miss becomes a faulted inner task, so the continuation can tell it apart
            // from a hit.
            return Task.callInBackground {
                CustomSurveysLocalDataSource.get(id)?.let {
                    Task.forResult(it)
                } ?: run {
                    Task.forError(Exception("Nothing found"))
                }
            }.continueWithTask {
                //Synchronize if no entity was found
                if (it.result.isFaulted) {
                    synchronizeTask(id)
                } else {
                    // On a local hit, the inner task is returned as it is, already completed with
                    // the stored configuration.
                    it.result
                }
            }
        }

        fun synchronize(id: String): CustomSurveyConfiguration? {
            return CustomSurveysLocalDataSource.get(id) ?: run {
                // The fetched configuration gets the requested id before it is stored, so later
                // local lookups by that id find it; a null result skips both steps and returns
                // null.
                CustomSurveysRemoteDataSource.getCustomSurveyConfigFuture(id).get()?.also {
                    it.id = id
                }?.also {
                    CustomSurveysLocalDataSource.post(it)
                }
            }
        }

        fun synchronizeTask(id: String): Task<CustomSurveyConfiguration?> {
            return Task.callInBackground {
                synchronize(id)
            }
        }
    }
}
