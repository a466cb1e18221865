/*
 * Serves blood pressure history as a flow that first emits an in-memory cache, then fetches fresh
 * readings when a user id is known, stores them in the cache and emits them again. The cache is a
 * private singleton, so it outlives repository instances, and clearCache empties it for all of
 * them.
 */
package com.valtarel.me.me.bloodpressure

import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class BloodPressureRemoteRepositoryImpl(
    private val bloodPressureEndpoint: BloodPressureEndpoint,
    private val programUserRepository: ProgramUserRepository
) : BloodPressureRepository {

    override fun clearCache() {
        BloodPressureCache.bloodPressureHistoryItems = emptyList()
    }

    override suspend fun getBloodPressureItems(): Flow<List<BloodPressureItem>> {
        return flow {
            // Collectors always get this first emission, which is an empty list until a fetch has
            // succeeded.
            emit(BloodPressureCache.bloodPressureHistoryItems)
            val responseAsDto: BloodPressureDataDto

            // With no user id, the flow completes after the cached emission.
            programUserRepository.userId?.let {

                try {
                    Timber.d("calling getBloodPressureData")
                    // A user id that is not numeric throws here and lands in the catch, just like
                    // a network failure.
                    val response = bloodPressureEndpoint.getBloodPressureData(
                        it.toInt()
                    )
                    // An error status or a null body emits nothing more, leaving collectors with
                    // the cached list.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            responseAsDto = it
                            val bloodPressureItems = responseAsDto.toListOfBloodPressureItems()
                            // Cached before emitting, so a collector reacting to the emission
                            // already finds the list stored.
                            persistData(bloodPressureItems)
                            emit(bloodPressureItems)
                        }
                    } else {
                        Timber.e("Calling `mobileapi/v1/biometrics/blood_pressure/users/{id}` returned an error. ")
                    }
                } catch (ex: Exception) {
                    HandleNetworkErrorUtil.handleNetworkException(ex, "getBloodPressureData")

                }
            }
        }
    }

    override fun persistData(bloodPressureItems: List<BloodPressureItem>) {
        BloodPressureCache.bloodPressureHistoryItems = bloodPressureItems
    }



    private object BloodPressureCache {
        var bloodPressureHistoryItems: List<BloodPressureItem> = emptyList()
    }

}
