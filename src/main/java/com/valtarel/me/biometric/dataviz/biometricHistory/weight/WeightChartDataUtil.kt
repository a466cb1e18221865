package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valtarel.me.R
import com.valtarel.me.util.ThreadLocalSimpleDateFormat
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// How many days of weight data we shoot for
const val MIN_DAYS_TO_DISPLAY = 7

const val VISIBLE_X_RANGE_WEIGHT = 7f

/**
 * Dates are deduplicated by exact timestamp, not by calendar day, so two readings on one day at
 * different times give two x positions.
 */
fun getDateListForXAxis(weightHistoryItems: List<WeightHistoryItem>): List<Date> {
    return weightHistoryItems.map { it.dateOfReadingAsDate }
        .sortedBy { it.time }
        .distinctBy { it.time }
}

/**
 * X position is the index of the date in dates, so gaps between days take no space: three dates
 * give x 0, 1 and 2 whatever their spacing. Every reading with the same timestamp as a date gets
 * that date's x.
 */
fun getWeightChartData(
    historyItems: List<WeightHistoryItem>,
    dates: List<Date>
): List<WeightDataPoint> {

    // For each date, if there's a weigh in on that date, create a data point
    return dates.withIndex().map { indexedItem: IndexedValue<Date> ->
        indexedItem.index.toFloat() to indexedItem.value
    }.map { dateWithX: Pair<Float, Date> ->
        historyItems.filter { h ->
            h.dateOfReadingAsDate.time == dateWithX.second.time
        }.map { matchingWeighIn ->
            WeightDataPoint(
                dateWithX.first,
                dateWithX.second,
                matchingWeighIn.value
            )
        }
    }.flatten()
}

fun styleChart(chart: LineChart, context: Context) {
    // Chart styling

    chart.isDragXEnabled = true
    chart.isDragYEnabled = false
    chart.isDragDecelerationEnabled = false

    // Scaling stays off so the fixed seven-unit visible window set in updateChartData cannot be
    // changed by pinch.
    chart.isScaleXEnabled = false
    chart.isScaleYEnabled = false

    chart.isEnabled = true

    chart.minOffset = 0f

    // Turn off default description
    chart.description.isEnabled = false

    // Turn off default legend
    chart.legend.isEnabled = false

    chart.extraTopOffset = 8f
    chart.extraLeftOffset = 10f
    chart.extraRightOffset = 20f
    chart.extraBottomOffset = 12f

    chart.setAutoScaleMinMaxEnabled(true)

    // Use roboto font
    val typeface: Typeface = Typeface.create("roboto", Typeface.NORMAL)

    // Y-LEFT AXIS (weight)
    val leftAxis = chart.axisLeft
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
    leftAxis.setGridColor(ContextCompat.getColor(context, R.color.grid_line))
    // Steps of five match the y bounds, which are always rounded to multiples of five.
    leftAxis.setGranularity(5f)
    leftAxis.setTextSize(12f)
    leftAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_11))
    leftAxis.setTypeface(typeface)

    // X-AXIS (dates)
    val xAxis = chart.xAxis
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setGridColor(ContextCompat.getColor(context, R.color.grid_line))
    xAxis.setAxisLineWidth(1f)
    xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.gray_5))
    xAxis.granularity = 1f // one-to-one correlation with x-index & dates
    xAxis.spaceMax = .5f // half a step padding after last date
    xAxis.spaceMin = .5f // half a step padding before first date
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawGridLines(true)
    xAxis.setTextSize(13f)
    xAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_11))
    xAxis.setTypeface(typeface)

    // Right axis is just a container for the grid lines
    val rightAxis = chart.axisRight
    rightAxis.isEnabled = true
    rightAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grid_line))
    rightAxis.axisLineWidth = 1f
    rightAxis.setDrawLabels(false)
    rightAxis.setDrawGridLines(false)
}

fun styleNewMeTabChartWeight(chart: LineChart, context: Context) {
    // Touch, drag and scale are all off, so this chart is display-only.
    chart.isDragXEnabled = false
    chart.isDragYEnabled = false

    chart.isScaleXEnabled = false
    chart.isScaleYEnabled = false

    chart.setTouchEnabled(false)

    chart.isEnabled = true

    // Turn off default description
    chart.description.isEnabled = false

    // Turn off default legend
    chart.legend.isEnabled = false

    chart.extraTopOffset = 24f
    chart.extraLeftOffset = 10f
    chart.extraBottomOffset = 12f

    chart.setAutoScaleMinMaxEnabled(true)
    chart.moveViewToX(chart.highestVisibleX + 10)

    // Use roboto font
    val typeface: Typeface = Typeface.create("roboto", Typeface.NORMAL)

    // Y-LEFT AXIS (weight)
    val leftAxis = chart.axisLeft
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
    leftAxis.setGridColor(ContextCompat.getColor(context, R.color.grid_line))
    leftAxis.setGranularity(5f)
    leftAxis.setTextSize(12f)
    leftAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_11))
    leftAxis.setTypeface(typeface)

    // X-AXIS (dates)
    val xAxis = chart.xAxis
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setGridColor(ContextCompat.getColor(context, R.color.grid_line))
    xAxis.setAxisLineWidth(1f)
    xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.gray_5))
    xAxis.granularity = 1f // one-to-one correlation with x-index & dates
    xAxis.spaceMax = .5f // half a step padding after last date
    xAxis.spaceMin = .5f // half a step padding before first date
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawGridLines(true)
    xAxis.setTextSize(13f)
    xAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_11))
    xAxis.setTypeface(typeface)

    // Right axis is just a container for the grid lines
    val rightAxis = chart.axisRight
    rightAxis.isEnabled = true
    rightAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grid_line))
    rightAxis.setDrawLabels(false)
    rightAxis.setDrawGridLines(false)
}

fun LineChart.updateChartData(
    chartData: List<WeightDataPoint>,
    context: Context
) {
    // Data must be set before the visible range calls below, because the library derives the zoom
    // scale from the current x range.
    data = chartData.getLineData(context)

    xAxis.valueFormatter = object : IndexAxisValueFormatter() {
        override fun getFormattedValue(index: Float): String {
            // Labels are one "M/d" string per distinct x position, in data order. An index past the end throws,
            // and the catch hands it to the default formatter.
            return try {
                chartData.distinctBy { it.datePosition }.map {
                    SimpleDateFormat("M/d", Locale.getDefault()).format(it.date)
                }[index.toInt()]
            } catch (exception: Exception) {
                super.getFormattedValue(index)
            }
        }
    }

    // Max # of legend values to show on X axis
    // All entries will be visible when they're this close to each other...
    // more than that we will need to scroll
    setVisibleXRangeMaximum(VISIBLE_X_RANGE_WEIGHT)

    // Min # of legend values to show on X axis
    setVisibleXRangeMinimum(VISIBLE_X_RANGE_WEIGHT)

    val minWeight: Float? =
        chartData.filter { it.value != null }.map { it.value!! }.minOrNull()
    // Example: 147 gives floor(29.4) * 5 - 5 = 140, leaving at least one step of five below the
    // lowest point.
    if (minWeight != null) {
        // Min of data for y axis = the next level of five below
        // the lowest weight (never below zero)
        axisLeft.axisMinimum =
            max(
                0f,
                (floor(minWeight.div(5))).times(5).minus(5),
            )
    }

    val maxWeight: Float? = chartData.filter { it.value != null }.map { it.value!! }.maxOrNull()
    // Example: 147 gives ceil(29.4) * 5 = 150. An exact multiple such as 150 stays 150, so the top
    // point can touch the axis. The bound is capped at 1000.
    if (maxWeight != null) {
        // Max data for y axis = the next level of five up
        axisLeft.axisMaximum = min(
            1000f,
            (ceil(maxWeight.div(5))).times(5),
        )
    }

    // Recomputes axes with the new bounds before the redraw.
    notifyDataSetChanged()
    invalidate()
}

fun LineChart.updateNewMeTabChartData(
    chartData: List<WeightDataPoint>,
    context: Context
) {
    data = chartData.getLineData(context)

    xAxis.valueFormatter = object : IndexAxisValueFormatter() {
        override fun getFormattedValue(index: Float): String {
            return try {
                // Here distinct is taken on Date before formatting, so two readings on one day
                // with different times give two labels.
                chartData.distinctBy {
                    it.date
                }.map {
                    ThreadLocalSimpleDateFormat("M/d", Locale.getDefault()).threadLocalFormat(it.date)
                }[index.toInt()]
            } catch (exception: Exception) {
                super.getFormattedValue(index)
            }
        }
    }

    // Max # of legend values to show on X axis
    // All entries will be visible when they're this close to each other...
    // more than that we will need to scroll
    setVisibleXRangeMaximum(VISIBLE_X_RANGE_WEIGHT)

    // Min # of legend values to show on X axis
    setVisibleXRangeMinimum(VISIBLE_X_RANGE_WEIGHT)

    val minWeight: Float? =
        chartData.filter { it.value != null }.map { it.value!! }.minOrNull()
    if (minWeight != null) {
        // Min of data for y axis = the next level of five below
        // the lowest weight (never below zero)
        axisLeft.axisMinimum =
            max(
                0f,
                (floor(minWeight.div(5))).times(5).minus(5),
            )
    }

    val maxWeight: Float? = chartData.filter { it.value != null }.map { it.value!! }.maxOrNull()
    if (maxWeight != null) {
        // Max data for y axis = the next level of five up
        axisLeft.axisMaximum = min(
            1000f,
            (ceil(maxWeight.div(5))).times(5),
        )
    }

    notifyDataSetChanged()
    invalidate()
}

fun List<WeightDataPoint>.getLineData(context: Context): LineData {
    return LineData().also {
        val color: Int = ContextCompat.getColor(context, R.color.brand_primary)
        val lineDataSet = LineDataSet(
            createEntries(this, context),
            null
        ).also { lineDataSet ->

            // Y-AXIS 1 (Weight axis)
            lineDataSet.axisDependency = YAxis.AxisDependency.LEFT

            // Line Style
            lineDataSet.color = color
            // Draws the ic_weight_dot drawable attached to each entry in createEntries.
            lineDataSet.setDrawIcons(true)
            lineDataSet.setDrawFilled(true)
            lineDataSet.fillColor = ContextCompat.getColor(context, R.color.limit_shade)
            lineDataSet.mode = LineDataSet.Mode.LINEAR
            lineDataSet.lineWidth = 1.5f
        }

        it.addDataSet(lineDataSet)
        // Applies only to data sets already added, so it must follow addDataSet.
        it.setDrawValues(false)
    }
}

/**
 * Readings with a null value are dropped, leaving gaps in the line at their dates.
 */
private fun createEntries(chartData: List<WeightDataPoint>, context: Context): List<Entry> {

    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    return chartData
        .filter { it.value != null }
        .map {
            Entry(
                it.datePosition,
                it.value!!,
                ContextCompat.getDrawable(context, R.drawable.ic_weight_dot)
            )
        }
}

/**
 * Example: with positions 0..9 and xPosition 4.2, the start is clamped to 3 and the label spans
 * positions 3 and 9.
 */
fun getDateLabelFromXAxisPosition(
    xPosition: Float,
    chartData: List<WeightDataPoint>
): String {
    // The max date position depends on how many date points we actually have
    // The rest of the positions without data just extend it past the data
    // We can't show a 6 day range past that
    val clampedXPosition = clampXPosition(
        xPosition,
        chartData
    )

    val xPositionAsDateString = dateStringForDatePosition(
        xPosition = clampedXPosition,
        chartData = chartData,
        showYear = false
    )

    val xPlus6AsDateString = dateStringForDatePosition(
        xPosition = clampedXPosition + (MIN_DAYS_TO_DISPLAY - 1),
        chartData = chartData,
        showYear = true
    )

    return "$xPositionAsDateString - $xPlus6AsDateString"
}

/**
 * The upper bound is the largest position minus 6. With fewer than seven positions (or empty data,
 * where it is -6) the result is negative, no point matches it, and both label ends fall back to
 * the last point's date.
 */
private fun clampXPosition(
    xPosition: Float,
    chartData: List<WeightDataPoint>
): Float {
    val maxDatePosition = chartData.maxByOrNull { it.datePosition }?.datePosition ?: 0f
    val maxAllowedRangePosition = maxDatePosition - (MIN_DAYS_TO_DISPLAY - 1)

    val clampedXPosition = min(
        max(
            ceil(xPosition),
            0f
        ),
        maxAllowedRangePosition
    )

    return clampedXPosition
}

/**
 * Assumes chartData is ordered by datePosition. Throws on an empty list.
 */
fun maxDatePosition(chartData: List<WeightDataPoint>): Float {
    return chartData.last().datePosition
}

/**
 * Assumes chartData is ordered by datePosition. Throws on an empty list.
 */
fun minDatePosition(chartData: List<WeightDataPoint>): Float {
    return chartData.first().datePosition
}

fun inVisibleDateRange(startIndex: Float, dataPoint: WeightDataPoint): Boolean {
    // Both ends are inclusive, so up to eight whole positions (start to start + 7) count as
    // visible.
    return dataPoint.datePosition >= startIndex && dataPoint.datePosition <= startIndex + VISIBLE_X_RANGE_WEIGHT
}

private fun dateStringForDatePosition(
    xPosition: Float,
    chartData: List<WeightDataPoint>,
    showYear: Boolean
): String? {
    // Resolve TimeUtil through Koin from this top-level function
    val timeUtil: TimeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    // Exact float match; it works because positions are whole-number indexes and the clamped value
    // is ceil'd.
    val date: Date? = chartData.find { it.datePosition == xPosition }?.date
    return date?.let {
        if (showYear) timeUtil.format(
            date = it,
            dateFormat = "MMM d, yyyy"
        )
        else timeUtil.format(
            date = it,
            dateFormat = "MMM d"
        )
    } ?: run {
        // Fall back to the last data point's date
        val lastDate: Date? = chartData.lastOrNull()?.date

        lastDate?.let {
            if (showYear) timeUtil.format(
                date = it,
                dateFormat = "MMM d, yyyy"
            )
            else timeUtil.format(
                date = it,
                dateFormat = "MMM d"
            )
        }
    }
}
