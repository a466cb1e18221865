/*
 * Fetches the member's health topics through the repository, which saves them to the database. Any
 * exception is logged instead of rethrown, so the caller carries on.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import timber.log.Timber

class HealthTopicsFetcher(
    private val repository: HealthTopicRepository,
    private val memberUUID: String
) {
     suspend operator fun invoke() {
         try {
             Timber.d("Fetching Health Topics")
             repository.getHealthTopicsAndSaveToDB(memberUUID = memberUUID)
        } catch (e: Exception) {
            Timber.e("Fetching Health Topics failed ${e.message}")
        }
    }
}
