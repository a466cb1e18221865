/*
 * Asks the repository to fetch the member's care program requests and store them in the database.
 * Any exception is logged and swallowed, so a failure never reaches the caller.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import timber.log.Timber

class CareProgramRequestsFetcher(
    private val repository: HealthTopicRepository,
    private val memberUUID: String
) {
    suspend operator fun invoke() {
        try {
            Timber.d("Fetching Care Programs Requests")

            repository.fetchCareProgramRequestsAndSaveToDB(memberUUID = memberUUID)
        } catch (e: Exception) {
            Timber.e("Fetching Care Programs Requests failed ${e.message}")

        }
    }
}
