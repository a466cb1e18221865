/*
 * Keeps weight history in one process-wide in-memory object and serves it as a flow. The flow
 * first emits whatever is cached, then, when a user id exists, fetches from the endpoint, stores
 * the result and emits it again. clearCache, persistData and the fetch all write the same private
 * object, so every instance of this class shares one list.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import androidx.compose.runtime.internal.StabilityInferred
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

@StabilityInferred(parameters = 0)
class WeightRemoteRepositoryImpl(
    private val endpoint: WeightEndpoint,
    private val programUserRepository: ProgramUserRepository
): WeightRepository {

    override fun clearCache() {
        WeightHistoryCache.weightHistoryItems = emptyList()
    }

    /**
     * Emits at most two lists: the cached one, which is empty before any fetch or after
     * clearCache, then the fresh one only after a successful response with a body.
     */
    override suspend fun getWeightHistoryItems(): Flow<List<WeightHistoryItem>>  = flow {
        // Return the persisted value, if available
        emit(WeightHistoryCache.weightHistoryItems)

        // Without a user id the flow completes after the cached emission.
        val userId = programUserRepository.userId ?: return@flow

        // The result is held here and emitted after the try, so an exception thrown by a collector
        // is not caught by the generic catch below.
        var fresh: List<WeightHistoryItem>? = null
        try {
            Timber.d("calling getWeightData")
            val response = endpoint.getWeightData(userId.toInt())
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    val items = body.toListOfWeightHistoryItem()
                    persistData(items)
                    fresh = items
                }
            } else {
                Timber.e("Calling `mobileapi/v1/biometrics/weight/users/{id}` returned an error. ")
            }
        } catch (e: CancellationException) {
            // Rethrown so the broad catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "getWeightData")
        }
        fresh?.let { emit(it) }
    }

    override fun persistData(weightHistoryItems: List<WeightHistoryItem>) {
        WeightHistoryCache.weightHistoryItems = weightHistoryItems
    }

    private object WeightHistoryCache {
        var weightHistoryItems: List<WeightHistoryItem> = emptyList()
    }
}
