/*
 * Contract for weight history storage: read items as a flow, replace them with persistData, or
 * clear them.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem
import kotlinx.coroutines.flow.Flow

interface WeightRepository {
    suspend fun getWeightHistoryItems() : Flow<List<WeightHistoryItem>>
    fun clearCache()
    fun persistData(weightHistoryItems: List<WeightHistoryItem>)
}
