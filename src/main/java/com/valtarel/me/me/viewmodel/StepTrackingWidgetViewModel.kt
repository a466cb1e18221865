/*
 * Prepares the labels, goal and a seven-slot bar chart for a step-tracking widget from a Widget
 * and the app preferences. Text fields start as placeholders and are overwritten in init from the
 * first configuration entry and from the widget subtitle.
 */
package com.valtarel.me.me.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.valtarel.me.me.data.domain.Widget

class StepTrackingWidgetViewModel(
    widget: Widget,
    name: String,
    appPrefs: SharedPreferences
) : ViewModel() {
    /**
     * This flag and shouldShowUpdateStepGoal read the same preference, so exactly one of them is
     * true. An unset preference means the empty state is shown.
     */
    val shouldShowEmptyState = !appPrefs.getBoolean(
        "physical_activity_task_enabled",
        false
    )
    val shouldShowUpdateStepGoal =
        appPrefs.getBoolean("physical_activity_task_enabled", false)
    var goalText = "Goal"
    var avgSteps = "Steps"
    var totalMiles = "Miles"
    var stepGoal = 0
    val title = name
    val imageResId: Int =
        widget.dataType.imageResId()

    var chartData: ArrayList<Int> = arrayListOf()

    init {
        // The goal is converted with toInt, and stepGoal stays 0 when no configuration or goal
        // exists.
        widget.values.configuration?.firstOrNull()?.goal?.let {
            stepGoal = it.toInt()
        }
        widget.subtitle?.let {
            goalText = it
        }
        avgSteps = widget.values.configuration?.firstOrNull()?.average?.toString() ?: "- -"
        // Without a miles value this reads "- - mi".
        totalMiles = (widget.values.configuration?.firstOrNull()?.miles?.toString() ?: "- -") + " mi"
        chartData = arrayListOf(0, 0, 0, 0, 0, 0, 0)
        // Fill the seven chart slots from the newest entry backwards
        widget.values.data?.reversed()?.withIndex()?.forEach {
            if (it.index < 7) {
                // The newest entry (index 0) goes into slot 6 and the seventh newest into slot 0.
                // With only 3 entries, slots 4 to 6 are filled and slots 0 to 3 stay 0.
                val index = chartData.lastIndex - it.index
                chartData[index] = it.value.value?.toInt() ?: 0
            } else {
                // return@forEach only skips this element; the loop still visits the older entries
                // and ignores them.
                return@forEach
            }
        }
    }
}
