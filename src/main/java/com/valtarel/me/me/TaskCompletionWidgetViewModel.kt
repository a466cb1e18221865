package com.valtarel.me.me

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.data.domain.WidgetValues

/**
 * Backs the checklist completion and medications taken widgets, which share one layout. Day 0 of
 * the values is today.
 */
class TaskCompletionWidgetViewModel(widget: Widget, val title: String) : ViewModel() {

    enum class LargeProgressState { NoTasks, TodayProgress }

    val values: WidgetValues = widget.values

    val imageResId: Int = widget.dataType.imageResId()

    /**
     * Only the checklist has an info sheet.
     */
    val shouldShowInfoButton: Boolean = widget.dataType is DataType.TaskCompletion

    /**
     * A past day with medications scheduled and none taken is marked with an X.
     */
    val shouldShowXForNoProgress: Boolean = widget.dataType is DataType.MedicationAdherence

    private val showsTodayCompletion: Boolean =
        widget.values.configuration?.any { it.showsTodayCompletion == true } == true

    /**
     * Null when the widget does not show today's completion, so neither large view is shown.
     */
    val largeProgressState: LiveData<LargeProgressState?> = MutableLiveData(
        when {
            !showsTodayCompletion -> null
            (widget.values.data?.firstOrNull()?.total ?: 0) == 0 -> LargeProgressState.NoTasks
            else -> LargeProgressState.TodayProgress
        }
    )

    val shouldShowNoMedicationState: LiveData<Boolean> =
        MutableLiveData(widget.dataType is DataType.NoMedicationAdherence)

    val shouldShowOtherViews: LiveData<Boolean> =
        MutableLiveData(widget.dataType !is DataType.NoMedicationAdherence)
}
