/*
 * Holds two helpers for the scheduling screen. One picks a default time for a new reminder slot.
 * The other smooth-scrolls a list toward a position, at a speed scaled by how far away that
 * position is.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel
import java.time.LocalTime

/**
 * Starts from now if no entry is shown, otherwise from the latest time among all entries, hidden
 * ones included, then rounds up to the next whole hour; e.g. 09:40 gives 10:00 and 23:15 wraps to
 * 00:00.
 */
internal fun List<TimeComponentViewModel>.getNextTime(): LocalTime {
    return when {
        none { it.shouldShow } -> LocalTime.now()
        else -> maxBy { it.timeState.value }.timeState.value
    }.plusHours(1).withMinute(0).withSecond(0).withNano(0)
}

internal fun RecyclerView.smoothSnapToPosition(position: Int, snapPreference: Int = -1) {
    val layoutManager = layoutManager as LinearLayoutManager

    // Fix our scroll speed when the target is close
    val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
    val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
    // Distance in items beyond the nearest fully visible edge, or 1 when the target is already in
    // view; e.g. target 20 with last visible 12 gives 8.
    val dependentIndexDiff = when {
        position > lastVisiblePosition -> position - lastVisiblePosition
        position < firstVisiblePosition -> firstVisiblePosition - position
        else -> 1
    }
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getHorizontalSnapPreference(): Int {
            return snapPreference
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val millisecondsPerInch = 200f
            // Dividing by the distance makes far targets move faster: at distance 8 each pixel
            // takes one eighth of the base time.
            return millisecondsPerInch / dependentIndexDiff / displayMetrics.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return snapPreference
        }
    }
    // Aims two items before the requested position, never below 0; e.g. position 1 becomes 0.
    smoothScroller.targetPosition = (position - 2).coerceAtLeast(0)
    layoutManager.startSmoothScroll(smoothScroller)
}
