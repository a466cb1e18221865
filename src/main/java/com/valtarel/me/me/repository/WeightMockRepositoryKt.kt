/*
 * Maps a widget's data points to weight history items, or returns null when the widget has no
 * data.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem
import com.valtarel.me.me.data.domain.Widget

fun Widget.toMockListOfWeightHistoryItem(): MutableList<WeightHistoryItem>? = values
    .data
    ?.mapTo(ArrayList()) {
        // A null timestamp or value throws, and the value is turned into a Float.
        WeightHistoryItem(
            id = it.id?.toInt() ?: Math.random().toInt(),
            dateOfReading = it.timestamp!!,
            value = it.value!!.toFloat(),
        )
    }
