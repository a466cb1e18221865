/*
 * Turns weight readings from the DTO into list items. Each item's date, time and value text are
 * computed once, when the item is built, from its instant string. Items sort by reading time, and
 * each can describe itself for screen readers.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import com.valtarel.me.util.ThreadLocalSimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

data class WeightHistoryItem(
    val id: Int,
    val dateOfReading: String,
    val value: Float
) : Comparable<WeightHistoryItem> {
    /**
     * Instant.parse needs ISO-8601 instant text in UTC and throws DateTimeParseException
     * otherwise, which fails construction.
     */
    val dateOfReadingAsDate: Date = Date.from(Instant.parse(dateOfReading))
    /**
     * Truncates toward zero, so 182.9 shows as "182".
     */
    val listFormattedValue = value.toInt().toString()
    val listFormattedDate: String = ThreadLocalSimpleDateFormat(
        "MMM d, yyyy",
        Locale.getDefault()
    ).threadLocalFormat(dateOfReadingAsDate)
    val listFormattedTime: String = ThreadLocalSimpleDateFormat(
        "hh:mm aa",
        Locale.getDefault()
    ).threadLocalFormat(dateOfReadingAsDate)

    /**
     * Compares time only, so two readings at the same instant rank 0 even when the data-class
     * equals treats them as different.
     */
    override operator fun compareTo(other: WeightHistoryItem): Int {
        return when {
            this.dateOfReadingAsDate > other.dateOfReadingAsDate -> 1
            this.dateOfReadingAsDate < other.dateOfReadingAsDate -> -1
            else -> 0
        }
    }

    /**
     * Rebuilt on every read; the fragment joins these strings for the chart's content description.
     */
    val accessibilityString: String
        get() = (
            "Next item: " + listFormattedValue + " pounds" + " recorded on " + listFormattedDate +
                " at " + listFormattedTime
            )
}

fun WeightDataDto.toListOfWeightHistoryItem(): List<WeightHistoryItem> =
    data.map {
        WeightHistoryItem(
            id = it.id,
            dateOfReading = it.timestamp,
            value = it.value.toFloat()
        )
    }
