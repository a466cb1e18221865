/*
 * Turns one day's completed and total counts into the percentage, the label strings and a set of
 * flags that pick which single marker a checklist day cell shows. Every value is computed once in
 * init from the constructor arguments and never changes afterwards. The empty, X and check flags
 * are worked out first, and the progress flag is only true when none of them applies. The two
 * static init overloads exist so Java callers can build it with or without noTasksState.
 */
package com.valtarel.me.me.viewmodel

import android.icu.text.SimpleDateFormat
import androidx.lifecycle.ViewModel
import com.valtarel.me.me.data.domain.ValuesDataObject
import com.valtarel.me.util.DateUtil
import java.util.Locale
import kotlin.math.roundToInt

data class ChecklistWidgetEachDayViewModel(
    private val data: ValuesDataObject?,
    private val position: Int,
    private val showsXForNoProgress: Boolean,
    private val noTasksState: Boolean = false
) : ViewModel() {
    val progress: Float
    val progressString: String
    val shouldShowUnderline: Boolean
    val shouldShowX: Boolean
    val shouldShowCheck: Boolean
    val shouldShowEmpty: Boolean
    val shouldLightenText: Boolean
    val shouldShowProgress: Boolean
    val dayText: String?
    val progressDescriptionString: String?
    val dateDescriptionString: String?

    init {
        // A null completed counts as 0 and a null total as 1. For example, 3 of 4 gives 75f. A
        // total of 0 gives NaN when completed is 0 and Infinity when it is above 0.
        progress = (data?.completed ?: 0) * 100f / (data?.total ?: 1)
        // NaN from 0 of 0 tasks is shown as "0%" because roundToInt would throw on NaN.
        progressString = "${(if (progress.isNaN()) 0 else progress.roundToInt())}%"
        shouldShowUnderline = position == 0
        // NaN <= 0 is false, so a day with zero tasks never gets the X. The first position never
        // gets it either, even when its progress is 0.
        shouldShowX = data?.completed != null && progress <= 0 && showsXForNoProgress && position != 0
        // This compares the raw float, so 100f or more (including Infinity) shows the check, while
        // NaN does not.
        shouldShowCheck = progress >= 100f
        // Empty when nothing was completed yet or there are no tasks at all
        shouldShowEmpty = data?.completed == null || data.total == 0

        // When noTasksState is set, text is never lightened, even for an empty day.
        shouldLightenText = if (noTasksState) {
            false
        } else {
            shouldShowEmpty
        }

        // This makes the numeric progress the fallback marker: it shows only when no X, empty or
        // check marker applies.
        shouldShowProgress = !shouldShowX && !shouldShowEmpty && !shouldShowCheck

        dayText = data?.date?.let {
            DateUtil.getDayOfWeek(it)
        }

        // This uses the default locale's full weekday and month name, prefixed by the same rounded
        // percent as progressString.
        progressDescriptionString = data?.date?.let {
            "${progressString} on " +
                SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(it)
        }

        dateDescriptionString = data?.date?.let {
            SimpleDateFormat("EEEE", Locale.getDefault()).format(it)
        }
    }

    companion object {
        @JvmStatic
        fun init(
            data: ValuesDataObject?,
            position: Int,
            showsXForNoProgress: Boolean
        ) = ChecklistWidgetEachDayViewModel(
            data,
            position,
            showsXForNoProgress
        )

        @JvmStatic
        fun init(
            data: ValuesDataObject?,
            position: Int,
            showsXForNoProgress: Boolean,
            noTasksState: Boolean
        ) = ChecklistWidgetEachDayViewModel(
            data,
            position,
            showsXForNoProgress,
            noTasksState
        )
    }
}
