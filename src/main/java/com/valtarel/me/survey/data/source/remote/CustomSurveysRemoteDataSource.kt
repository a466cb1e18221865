/*
 * Fetches a custom survey configuration over the network and exposes it as a Guava
 * ListenableFuture for code outside coroutines. The request runs on a shared IO-dispatcher scope.
 * Any exception is passed to the network error handler and turned into null, so the future
 * completes with null rather than failing.
 */
package com.valtarel.me.survey.data.source.remote

import com.google.common.util.concurrent.ListenableFuture
import com.valtarel.me.survey.data.CustomSurveyConfiguration
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class CustomSurveysRemoteDataSource {

    companion object {
        /**
         * Resolved from Koin on every access, so the instance registered at call time is used.
         */
        private val endpoint: CustomSurveysEndPoint
            get() = KoinJavaComponent.get(CustomSurveysEndPoint::class.java)
        private val coroutineScope = CoroutineScope(Dispatchers.IO)

        private suspend fun getCustomSurveyConfig(id: String): CustomSurveyConfiguration? {
            return try {
                Timber.d("calling getCustomSurveys")
                endpoint.getCustomSurveys(id)
            } catch (error: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(error, "getCustomSurveys")
                return null
            }
        }

        fun getCustomSurveyConfigFuture(id: String): ListenableFuture<CustomSurveyConfiguration?> {
            return coroutineScope.future { getCustomSurveyConfig(id) }
        }
    }


}
