/*
 * Holds blood pressure readings in one process-wide list that every instance shares; persistData
 * replaces the list and clearCache empties it.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.me.bloodpressure.BloodPressureItem
import kotlinx.coroutines.flow.flow

class BloodPressureMockRepository : BloodPressureRepository {

    object Singleton {
        var bloodPressureItems: List<BloodPressureItem> = mutableListOf()
    }

    /**
     * The flow is cold, so it emits the list held at the moment of collection, not at the moment
     * of the call.
     */
    override suspend fun getBloodPressureItems() = flow {
        emit(Singleton.bloodPressureItems)
    }

    override fun clearCache() {
        Singleton.bloodPressureItems = emptyList()
    }

    override fun persistData(bloodPressureItems: List<BloodPressureItem>) {
        Singleton.bloodPressureItems = bloodPressureItems
    }
}
