/*
 * Converts blood glucose readings into chart points ordered by capture date, or an empty list when
 * the widget has no data.
 */
package com.valtarel.me.me.viewmodel

import androidx.lifecycle.ViewModel
import com.valtarel.me.biometric.dataviz.biometricHistory.BloodGlucoseDataPoint
import com.valtarel.me.me.data.domain.Widget
import java.util.Date

class BloodSugarWidgetViewModel(private val widget: Widget): ViewModel()
{
    /**
     * Must stay declared above dataPoints, since property initializers run in declaration order
     * and dataPoints fills this list.
     */
    private val captureDates: MutableList<Date?> = mutableListOf()

    val dataPoints: List<BloodGlucoseDataPoint> = widget.values.data?.sortedBy { it.userLocalDateCaptured }
        .also { list ->
            list?.forEach {
                captureDates.add(it.userLocalDateCaptured)
            }
        }?.map {
            // The x value is the position of the capture date among distinct dates, so readings
            // that share a date share an x value: dates A, A, B give 0, 0, 1.
            val index = captureDates.distinct().indexOf(it.userLocalDateCaptured)
            BloodGlucoseDataPoint(
                index.toFloat(),
                it.userLocalDateCaptured!!,
                it.value?.toFloat(),
                it.relationshipToMeal
            )
        } ?: emptyList()
}
