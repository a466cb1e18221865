/*
 * Wraps one blood pressure reading and precomputes its parsed date and its display strings; an
 * extension maps a response DTO to a list of these items.
 */
package com.valtarel.me.me.bloodpressure

import com.valtarel.me.util.ThreadLocalSimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

data class BloodPressureItem(val id: Int, val timestamp: String, val systolicValue: Int?, val diastolicValue: Int?) {

        /**
         * Instant.parse needs ISO-8601 instant text, so any other timestamp makes construction
         * throw.
         */
        val dateOfReadingAsDate: Date = Date.from(Instant.parse(timestamp))

        /**
         * Formatted once at construction with the default locale of that moment, and not part of
         * equals.
         */
        val listFormattedDate: String =
            ThreadLocalSimpleDateFormat(
                "MMM d, yyyy",
                Locale.getDefault()
            ).threadLocalFormat(dateOfReadingAsDate)

        val listFormattedTime: String =
            ThreadLocalSimpleDateFormat(
                "hh:mm aa",
                Locale.getDefault()
            ).threadLocalFormat(dateOfReadingAsDate)

        fun getAccessibilityString(): String {
            return "Next item: $systolicValue over $diastolicValue" +
                    " recorded on ${listFormattedDate}" +
                    " at $listFormattedTime"
        }
    }

fun BloodPressureDataDto.toListOfBloodPressureItems(): List<BloodPressureItem> {
    return this.data.map {
        // values[0] is taken as systolic and values[1] as diastolic; a reading with fewer than two
        // values throws.
        BloodPressureItem(
            it.id,
            it.timestamp,
            it.values[0].toInt(),
            it.values[1].toInt()
        )
    }
}
