/*
 * Formats message times for display and decides which list positions show a timestamp. Relative
 * phrases come from a lazily built PrettyTime, and absolute times and dates come from the supplied
 * TimeUtil. The two position methods scan a date list with a 4-hour gap rule and a 1-minute gap
 * rule.
 */
package com.valtarel.me.messaging.util

import android.util.Log
import com.valtarel.me.util.Constants
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.isToday
import com.valtarel.me.util.toDate

object MessageTimestampUtils {
    /**
     * The pattern includes milliseconds and a numeric zone offset, so strings without them will
     * not parse with this format.
     */
    private val iso8601Format: java.text.SimpleDateFormat =
        java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", java.util.Locale.US).apply {
            timeZone = java.util.TimeZone.getDefault()
        }

    /**
     * Checks whether two times are at least 4 hours apart.
     *
     * @param timestamp1 One of the two timestamps to compare
     * @param timestamp2 One of the two timestamps to compare
     * @return Whether or not the two times are at least 4 hours apart; false if either is null
     */
    private fun isHoursApart(
        timestamp1: java.util.Date?,
        timestamp2: java.util.Date?
    ): Boolean {
        // toHours truncates, so a gap of 3 h 59 min counts as 3 and returns false, while exactly 4
        // h returns true.
        return when {
            timestamp1 == null -> false
            timestamp2 == null -> false
            else -> {
                val diffInMillis: Long = java.lang.Math.abs(timestamp1.time - timestamp2.time)
                java.util.concurrent.TimeUnit.MILLISECONDS.toHours(diffInMillis) >= 4
            }
        }
    }

    /**
     * Same null handling as isHoursApart, but the threshold is one whole minute; for example,
     * 59,999 ms truncates to 0 and returns false.
     */
    private fun isMinutesApart(
        timestamp1: java.util.Date?,
        timestamp2: java.util.Date?
    ): Boolean {
        return when {
            timestamp1 == null -> false
            timestamp2 == null -> false
            else -> {
                val diffInMillis: Long =
                    java.lang.Math.abs(timestamp1.time - timestamp2.time)
                java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(diffInMillis) >= 1
            }
        }
    }

    /**
     * lazy builds the formatter on first use, with the locale taken from Constants.Language.lang.
     */
    private val prettyTimeHolder = lazy {
        org.ocpsoft.prettytime.PrettyTime(java.util.Locale(Constants.Language.lang))
    }

    private fun getPrettyTimeFormatter(): org.ocpsoft.prettytime.PrettyTime {
        return prettyTimeHolder.value
    }

    fun getPrettyDateHeader(date: java.util.Date, timeUtil: TimeUtil): String {
        return timeUtil.format(date)
    }

    fun getPrettyTimestamp(updatedAt: java.util.Date): String {
        return getPrettyTimeFormatter().format(updatedAt)
    }

    private fun getPrettyTimestampFromIso(updatedAt: String): String {
        val date = updatedAt.toDate(iso8601Format)
        return getPrettyTimeFormatter().format(date)
    }

    /**
     * A date from today gets a relative phrase, parsed from dateString when usingLegacyApi is true
     * and taken from date otherwise. An older date gets TimeUtil's time format, and a null date is
     * shown as the current time.
     */
    fun getTimestamp(date: java.util.Date?, dateString: String, timeUtil: TimeUtil, usingLegacyApi: Boolean = true): String {
        Log.e("TIMESTAMP", "dateString[$dateString]")
        return if (date != null && date.isToday()) {
            if (usingLegacyApi) getPrettyTimestampFromIso(dateString) else getPrettyTimestamp(date)
        } else {
            timeUtil.formatTime(date ?: java.util.Date())
        }
    }

    /**
     * The first non-null date is always marked. After that, an index is marked only if the entry
     * just before it is non-null and at least 4 hours away. For example, [null, 10:00, 11:00,
     * 15:30] gives [1, 3].
     */
    fun getTimestampPositions(dates: List<java.util.Date?>): List<Int> {
        val shownDates = mutableListOf<java.util.Date>()
        val datesToShowTimestamp = mutableListOf<Int>()
        for ((i, date) in dates.withIndex()) {
            if (date != null) {
                if (shownDates.isEmpty() || (i > 0 && isHoursApart(date, dates[i - 1]))) {
                    datesToShowTimestamp.add(i)
                    shownDates.add(date)
                }
            }
        }
        return datesToShowTimestamp
    }

    /**
     * The result always starts with lastIndex, which is -1 for an empty list. Scanning backward,
     * the last non-null date is also added, and every other entry is added when it is at least one
     * minute from its next neighbour. For example, [10:00, 10:00:30, 10:02] gives [2, 2, 1].
     */
    fun getTimestampPositionsToShow(dates: List<java.util.Date?>): List<Int> {
        val shownDates = mutableListOf<java.util.Date>()
        val datesToShowTimestamp = mutableListOf<Int>()
        datesToShowTimestamp.add(dates.lastIndex)
        for (i in dates.lastIndex downTo 0) {
            val date = dates.getOrNull(i)
            if (date != null) {
                if (shownDates.isEmpty() || (isMinutesApart(dates.getOrNull(i + 1), date))) {
                    datesToShowTimestamp.add(i)
                    shownDates.add(date)
                }
            }
        }
        return datesToShowTimestamp
    }
}
