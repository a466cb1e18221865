/*
 * Holds weight history in one process-wide list that every instance shares; persistData replaces
 * the list and clearCache sets it empty.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WeightMockRepository : WeightRepository {

    object Singleton {
        var weightHistoryItems: List<WeightHistoryItem> = mutableListOf()
    }

    /**
     * The flow is cold, so each collection emits once the list that is current at that moment.
     */
    override suspend fun getWeightHistoryItems(): Flow<List<WeightHistoryItem>> = flow {
        emit(Singleton.weightHistoryItems)
    }

    override fun clearCache() {
        Singleton.weightHistoryItems = emptyList()
    }

    override fun persistData(weightHistoryItems: List<WeightHistoryItem>) {
        Singleton.weightHistoryItems = weightHistoryItems
    }
}
