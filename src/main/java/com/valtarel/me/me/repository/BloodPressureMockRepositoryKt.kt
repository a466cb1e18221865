/*
 * Converts a widget's data points into blood pressure items for the mock repository, returning
 * null when the widget has no data.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.me.bloodpressure.BloodPressureItem
import com.valtarel.me.me.data.domain.Widget

fun Widget.toMockListOfBloodPressureItem(): MutableList<BloodPressureItem>? = values
    .data
    ?.mapTo(ArrayList()) {
        // Index 0 becomes the diastolic value and index 1 the systolic value; a null timestamp or
        // values list throws.
        BloodPressureItem(
            id = it.id?.toInt() ?: Math.random().toInt(),
            timestamp = it.timestamp!!,
            diastolicValue = it.values!![0],
            systolicValue = it.values!![1]
        )
    }
