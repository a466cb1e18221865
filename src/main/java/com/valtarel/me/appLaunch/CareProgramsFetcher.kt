package com.valtarel.me.appLaunch

import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.util.Constants
import timber.log.Timber

class CareProgramsFetcher(
    private val repository: HealthTopicRepository,
    private val language: String
) {
    suspend operator fun invoke() {
        try {
            Timber.d("Fetching Care Programs")

            // Locale is read from shared Constants on each call, independent of the language this
            // fetcher was built with.
            repository.fetchCareProgramsAndSaveToDB(
                language = language,
                locale = Constants.Language.locale
            )
        } catch (e: Exception) {
            Timber.e("Fetching Care Programs failed ${e.message}")
        }
    }
}
