package com.valtarel.me.me.bloodpressure

import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.valtarel.me.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

class BloodPressureChartViewModel(
    readings: List<BloodPressureItem>,
    val isChartInteractive: Boolean = true,
) {

    companion object {
        /**
         * Entries sit on whole x values, so this offset places range edges between two days.
         */
        const val ENTRY_MIDPOINT = 0.5f

        const val LEFT_AXIS_DEFAULT_MINIMUM = 50f
        const val LEFT_AXIS_DEFAULT_MAXIMUM = 190f
        const val LEFT_AXIS_NUM_LABELS = 5
        const val LEFT_AXIS_LABEL_BUFFER = 10f

        /**
         * A null list is treated as empty.
         */
        @JvmStatic
        fun init(
            readings: List<BloodPressureItem>?,
            isChartInteractive: Boolean
        ) = BloodPressureChartViewModel(readings ?: emptyList(), isChartInteractive)
    }

    enum class BloodPressureType {
        SYSTOLIC, DIASTOLIC
    }

    val visibleRange: Int = 7

    var bloodPressureReadingDays: List<BloodPressureReadingDay> = emptyList()
    var allSystolicLimitDatasets: MutableList<LineDataSet> = mutableListOf()
    var allDiastolicLimitDatasets: MutableList<LineDataSet> = mutableListOf()
    var xAxisLabels: List<String> = emptyList()
    var visibleRangeMinX: Float = 0f
    var visibleRangeMaxX: Float = 0f

    /**
     * Setting the readings rebuilds the reading days, the limit datasets, the x axis labels
     * and the visible range.
     */
    var readings: List<BloodPressureItem> = emptyList()
        set(value) {
            field = value
            bloodPressureReadingDays = groupReadingsByDay()
            buildLimitDatasets()
            xAxisLabels = buildXAxisLabels()
            // Each day sits at an integer x, and the window edges fall halfway between days. For
            // 10 days, min is 2.5 and max is 9.5, so days 3 to 9 show. With fewer than 8 days, min
            // clamps to 0.
            this.visibleRangeMinX = maxOf(0f, bloodPressureReadingDays.size - visibleRange - ENTRY_MIDPOINT)
            this.visibleRangeMaxX = maxOf(0f, bloodPressureReadingDays.size - ENTRY_MIDPOINT)
        }

    init {
        // Grouping by day relies on this date order.
        this.readings = readings.sortedBy { it.dateOfReadingAsDate }
    }

    data class BloodPressureReadingDay(
        val date: Date,
        val systolicDataset: LineDataSet,
        val diastolicDataset: LineDataSet,
        val pulseDataset: LineDataSet,
        var hasFlippedReading: Boolean
    )

    /**
     * Create a set of DataSets which are grouped by day.
     * The first entry in [LineDataSet] corresponds to the first occurrence of the day
     * in the list of [BloodPressureItem].
     */
    private fun groupReadingsByDay(): List<BloodPressureReadingDay> {
        /**
         * With no days, the visible range stays at 0 to 0.
         */
        if (readings.isEmpty()) return mutableListOf()
        val bloodPressureReadingDays: MutableList<BloodPressureReadingDay> = mutableListOf()
        var prevReadingDay: BloodPressureReadingDay? = null
        for (reading in readings) {
            val matchingReadingDay: BloodPressureReadingDay? = bloodPressureReadingDays
                .firstOrNull { TimeUtils.isSameDayAs(it.date, reading.dateOfReadingAsDate) }
            if (matchingReadingDay != null) {
                // The matched day is always the last one added, because readings are sorted by
                // date first, so its x is the last day index. Both values are asserted non-null,
                // so a reading missing either one throws.
                matchingReadingDay.systolicDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), reading.systolicValue!!.toFloat()))
                matchingReadingDay.diastolicDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), reading.diastolicValue!!.toFloat()))
                // Only a systolic value strictly below the diastolic counts as flipped; equal
                // values do not.
                if (reading.systolicValue!! < reading.diastolicValue!!) {
                    matchingReadingDay.hasFlippedReading = true
                }
            } else {
                // "close" graph before starting next BloodPressureReadingDay.
                prevReadingDay?.let {
                    // This closes the previous day only once all of its readings are in, so yMax
                    // and yMin are final. The pulse set gets two points at the day's x, from the
                    // highest diastolic to the lowest systolic, which draws a vertical segment.
                    it.pulseDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), it.diastolicDataset.yMax))
                    it.pulseDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), it.systolicDataset.yMin))
                }
                prevReadingDay = BloodPressureReadingDay(
                    date = reading.dateOfReadingAsDate,
                    systolicDataset = LineDataSet(
                        mutableListOf(
                            Entry(bloodPressureReadingDays.size.toFloat(), reading.systolicValue?.toFloat()!!)
                        ),
                        ""
                    ),
                    diastolicDataset = LineDataSet(
                        mutableListOf(
                            Entry(bloodPressureReadingDays.size.toFloat(), reading.diastolicValue?.toFloat()!!)
                        ),
                        ""
                    ),
                    pulseDataset = LineDataSet(
                        mutableListOf(),
                        ""
                    ),
                    hasFlippedReading = reading.systolicValue!! < reading.diastolicValue!!
                )
                bloodPressureReadingDays.add(prevReadingDay)
            }
        }
        // "close" graph for last BloodPressureReadingDay
        prevReadingDay?.let {
            it.pulseDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), it.diastolicDataset.yMax))
            it.pulseDataset.addEntry(Entry((bloodPressureReadingDays.size - 1).toFloat(), it.systolicDataset.yMin))
        }
        return bloodPressureReadingDays
    }

    /**
     * Create a DataSet of the systolic max and the diastolic min for each reading day.
     *
     * If a reading day has a diastolic value greater than the systolic value, the line is
     * "broken" at that day: the current sets are added to the lists here, new sets are
     * created, and later reading days are added to the new sets.
     */
    private fun buildLimitDatasets() {
        var prevAllSystolicLimitDataset = LineDataSet(ArrayList(), "")
        var prevAllDiastolicLimitDataset = LineDataSet(ArrayList(), "")
        for ((idx, readingDay) in bloodPressureReadingDays.withIndex()) {
            // A flipped day ends the current line and gets no point of its own, so the lines on
            // either side of it are not joined. The final sets are always added, so each list
            // holds at least one set, which may be empty.
            if (readingDay.hasFlippedReading) {
                allSystolicLimitDatasets.add(prevAllSystolicLimitDataset)
                allDiastolicLimitDatasets.add(prevAllDiastolicLimitDataset)
                prevAllSystolicLimitDataset = LineDataSet(ArrayList(), "")
                prevAllDiastolicLimitDataset = LineDataSet(ArrayList(), "")
            } else {
                prevAllSystolicLimitDataset.addEntry(Entry(idx.toFloat(), readingDay.systolicDataset.yMax))
                prevAllDiastolicLimitDataset.addEntry(Entry(idx.toFloat(), readingDay.diastolicDataset.yMin))
            }
        }
        allSystolicLimitDatasets.add(prevAllSystolicLimitDataset)
        allDiastolicLimitDatasets.add(prevAllDiastolicLimitDataset)
    }

    private fun buildXAxisLabels(): List<String> {
        val dateFormat = SimpleDateFormat("M/d", Locale.US)
        return bloodPressureReadingDays
            .map { dateFormat.format(it.date) }
    }

    fun getAccessibilityString(): String? {
        if (readings.isEmpty()) {
            return null
        }
        // The window starts at the first whole day index, ceil(min), and covers up to visibleRange
        // days, stopping at the last day.
        val rangeDates = bloodPressureReadingDays[ceil(visibleRangeMinX).toInt()].date..
                bloodPressureReadingDays[minOf(bloodPressureReadingDays.size - 1, (ceil(visibleRangeMinX).toInt() + (visibleRange - 1)))].date
        return readings
            .filter { rangeDates.contains(it.dateOfReadingAsDate) || TimeUtils.isSameDayAs(rangeDates.endInclusive, it.dateOfReadingAsDate) }
            .joinToString(separator = "; ") { it.getAccessibilityString() }
    }

    /**
     * Determine the range of values to show on the left axis: the min/max Y values rounded
     * outward to multiples of 10, plus a buffer, limited to the default range of 50 through 190.
     * If either bound reaches its default, the other bound is reset to its default as well.
     */
    fun getAdjustedLeftAxisBounds(minYValue:Float, maxYValue: Float): Pair<Float, Float> {
        // With min 72 and max 143, the max is ceil(14.3)*10+10=160 and the min is
        // floor(7.2)*10-10=60. With max 185, the max hits 190 and the min is reset to 50. The
        // equality checks hold because the clamped values are the constants themselves.
        var adjustedLeftAxisMaximum = minOf(ceil(maxYValue / 10f) * 10f + LEFT_AXIS_LABEL_BUFFER, LEFT_AXIS_DEFAULT_MAXIMUM)
        var adjustedLeftAxisMinimum = maxOf(floor(minYValue / 10f) * 10f - LEFT_AXIS_LABEL_BUFFER, LEFT_AXIS_DEFAULT_MINIMUM)
        if (adjustedLeftAxisMaximum == LEFT_AXIS_DEFAULT_MAXIMUM) {
            adjustedLeftAxisMinimum = LEFT_AXIS_DEFAULT_MINIMUM
        } else if (adjustedLeftAxisMinimum == LEFT_AXIS_DEFAULT_MINIMUM) {
            adjustedLeftAxisMaximum = LEFT_AXIS_DEFAULT_MAXIMUM
        }
        return Pair(adjustedLeftAxisMinimum, adjustedLeftAxisMaximum)
    }

    fun getLabelFormat(adjustedLeftAxisRange: Float): Pair<Int, Boolean> {
        val labelCount = LEFT_AXIS_NUM_LABELS
        // A range of 140 is exactly the default span of 190 minus 50.
        val forceLabelsEnabled = adjustedLeftAxisRange == 140f
        return Pair(labelCount, forceLabelsEnabled)
    }

    /**
     * The left/right arrows will adjust the range of the graph by [visibleRange] reading days.
     * Based on the current range, determine what the new range should be.
     */
    fun getNextVisibleRangeMinX(): Float {
        // make sure next range does not go out of bounds
        return minOf(ceil(visibleRangeMinX) + (visibleRange - 1) + ENTRY_MIDPOINT,
            bloodPressureReadingDays.size - ENTRY_MIDPOINT - visibleRange)
    }

    /**
     * With min 9.5, this gives ceil 10 - 7 - 0.5 = 2.5. The floor of -0.5 puts day 0 at the left
     * edge and disables the previous button.
     */
    fun getPreviousVisibleRangeMinX(): Float {
        // make sure previous range does not go out of bounds
        return maxOf(ceil(visibleRangeMinX) - visibleRange - ENTRY_MIDPOINT, -ENTRY_MIDPOINT)
    }

    fun getVisibleBloodPressureRangeString(pressureType: BloodPressureType): String {
        // Only entries whose x lies between the first and last fully visible day indexes are
        // included.
        val minIdx = ceil(visibleRangeMinX)
        val maxIdx = floor(visibleRangeMaxX)

        return when (pressureType) {
            BloodPressureType.DIASTOLIC -> {
                val (minDiastolic, maxDiastolic) = findValueBounds(
                    minIdx..maxIdx,
                    bloodPressureReadingDays.map { it.diastolicDataset }
                )
                "$minDiastolic-$maxDiastolic"
            }
            BloodPressureType.SYSTOLIC -> {
                val (minSystolic, maxSystolic) = findValueBounds(
                    minIdx..maxIdx,
                    bloodPressureReadingDays.map { it.systolicDataset }
                )
                "$minSystolic-$maxSystolic"
            }
        }
    }

    /**
     * Gets min and max values from a set of entries.
     *
     * @param entryRange the range of entry X values to check
     * @param dataSets list of datasets to check
     * @return Pair(minYValue, maxYValue)
     */
    private fun findValueBounds(entryRange: ClosedRange<Float>, dataSets: List<DataSet<Entry>>): Pair<Int, Int> {
        val allValues = dataSets.flatMap {
            it.values.filter { entry -> entry.x in entryRange }.map { matchingEntry -> matchingEntry.y.toInt() }
        }
        // When no entry falls in range, the result is (0, 0), shown as "0-0". Values are truncated
        // to Int.
        return Pair(allValues.minOrNull() ?: 0, allValues.maxOrNull() ?: 0)
    }

    fun getVisibleRangeDateString(): String {
        if (readings.isEmpty()) return ""

        val fromIdx = ceil(visibleRangeMinX).toInt()
        val toIdx = minOf(bloodPressureReadingDays.size - 1, fromIdx + (visibleRange - 1))
        val fromDate = bloodPressureReadingDays[fromIdx].date
        val toDate = bloodPressureReadingDays[toIdx].date

        // The end date always carries the year; the start date adds it only when the two dates
        // fall in different years.
        val showYearInFromDate = TimeUtils.year(fromDate) != TimeUtils.year(toDate)
        val dateFormatIncludingYear = SimpleDateFormat("MMM d, yyyy", Locale.US)
        val dateFormatExcludingYear = SimpleDateFormat("MMM d", Locale.US)

        val fromDateFormatter = if (showYearInFromDate) dateFormatIncludingYear else dateFormatExcludingYear
        return fromDateFormatter.format(fromDate) + " - " + dateFormatIncludingYear.format(toDate)
    }

    /**
     * The next range button is enabled while [visibleRangeMaxX] is before the last
     * reading day.
     */
    fun isNextRangeButtonEnabled() = visibleRangeMaxX < bloodPressureReadingDays.size - 1

    fun isPreviousRangeButtonEnabled() = visibleRangeMinX > 0f
}
