package com.valtarel.me.appLaunch

import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.util.Constants
import timber.log.Timber

class CareProgramsFetcher(
    private val repository: HealthTopicRepository,
    private val memberUUID: String
) {
    suspend operator fun invoke() {
        try {
            Timber.d("Fetching Care Programs")

            // Locale is read from shared Constants on each call, the member UUID comes from how this
            // fetcher was built.
            repository.fetchCareProgramsAndSaveToDB(
                memberUUID = memberUUID,
                lang = Constants.Language.locale
            )
        } catch (e: Exception) {
            Timber.e("Fetching Care Programs failed ${e.message}")
        }
    }
}
