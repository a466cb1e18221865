/*
 * Contract for reading, clearing and storing blood pressure items, with reads delivered as a flow.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.me.bloodpressure.BloodPressureItem
import kotlinx.coroutines.flow.Flow

interface BloodPressureRepository {
    suspend fun getBloodPressureItems() : Flow<List<BloodPressureItem>>
    fun clearCache()
    fun persistData(bloodPressureItems: List<BloodPressureItem>)
}
