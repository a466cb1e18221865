/*
 * Builds and styles MPAndroidChart line charts of blood glucose readings.
 * getContinuousDateListForXAxis produces the list of days, getBloodGlucoseChartData turns history
 * items into points whose x is the index of their day in that list, and getLineData with
 * updateChartData or updateNewMeTabChartData loads those points into a chart styled by styleChart
 * or styleNewMeTabChart. The label, range and formatter helpers turn an x index back into a date
 * by looking up the points at that index. TimeUtil is taken from Koin inside each function that
 * needs it, and the functions share no state.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.util.ThreadLocalSimpleDateFormat
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.ceil

const val X_AXIS_DATE_PATTERN = "M/d"
const val X_AXIS_DATE_PATTERN_NEW_ME_TAB = "EEEEE"
const val TOP_DATE_PATTERN_NO_YEAR = "MMM d"
const val TOP_DATE_PATTERN = "MMM d, yyyy"
/**
 * Width of the date window in days: a window starting at position n covers positions n through n +
 * 6.
 */
const val MIN_DAYS_TO_DISPLAY = 7
/**
 * Used as both the maximum and the minimum visible x range, which fixes the width of the window.
 */
const val VISIBLE_X_RANGE_BLOOD_GLUCOSE = 6.75f
/**
 * With MAX_CLINICAL_RANGE, bounds the hidden limit data set; MAX_CLINICAL_RANGE is also the height
 * of the shaded limit line.
 */
const val MIN_CLINICAL_RANGE = 70f
const val MAX_CLINICAL_RANGE = 240f
/**
 * For an x index position in a chart, give the first date from left.
 * Note: if no data point is at xPosition then the latest date is used
 */
private fun dateStringForDatePosition(xPosition: Float, chartData: List<BloodGlucoseDataPoint>?, withYear: Boolean): String? {
    // TimeUtil is resolved through a throwaway KoinComponent, so Koin must be started before any
    // of these functions runs.
    val timeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    // The match uses exact float equality. This works because positions are whole day indices and
    // callers pass values rounded up with ceil. A null or empty list gives null.
    return chartData?.firstOrNull { it.datePosition == xPosition }?.let {
        val pattern = if (withYear) TOP_DATE_PATTERN else TOP_DATE_PATTERN_NO_YEAR
        timeUtil.format(it.date, pattern)
    } ?: chartData?.lastOrNull()?.let {
        val pattern = if (withYear) TOP_DATE_PATTERN else TOP_DATE_PATTERN_NO_YEAR
        timeUtil.format(it.date, pattern)
    }
}
private fun buildEntriesByMeal(context: Context, entryData: List<BloodGlucoseDataPoint>): Map<RelationshipToMeal, List<Entry>> {
    val entriesByMeal = mutableMapOf<RelationshipToMeal, MutableList<Entry>>()
    // Every meal gets a key even when it has no readings, so getLineData builds one data set for
    // each enum value.
    RelationshipToMeal.values().forEach { meal ->
        val icon = ContextCompat.getDrawable(context, meal.getIconResourceId() ?: android.R.color.transparent)
        val entriesForMeal = mutableListOf<Entry>()
        // Placeholder points for empty days have a null meal, so no meal matches them and their
        // null value never reaches the !! below.
        val mealData = entryData.filter { it.relationshipToMeal == meal }
        mealData.forEach {
            entriesForMeal.add(Entry(it.datePosition, it.value!!, icon))
        }
        entriesByMeal[meal] = entriesForMeal
    }
    return entriesByMeal
}
// Rounds xPosition up and keeps it within the positions that still leave a full week visible
private fun clampXPositionToRange(xPosition: Float, chartData: List<BloodGlucoseDataPoint>): Float {
    val maxXPosition = chartData.maxByOrNull { it.datePosition }?.datePosition ?: 0f
    // With positions 0..13 the last start is 13 - 7 + 1 = 7. An xPosition of 3.2 rounds up to 4
    // and is kept, 9.5 becomes 7, and -0.4 becomes 0. With fewer than seven days the upper bound
    // is negative, and minOf lets it win over the 0 floor.
    val lastPossiblePosition = maxXPosition - MIN_DAYS_TO_DISPLAY + 1
    val roundUpToNearestInt = ceil(xPosition)
    return minOf(maxOf(roundUpToNearestInt, 0f), lastPossiblePosition)
}
/**
 * Builds header text for the week that starts at the clamped position: the start date without a
 * year and the date six positions later with a year, joined by a dash. If no point sits at the end
 * position, the last point's date is used instead.
 */
fun getDateLabelFromXAxisPosition(xPosition: Float, chartData: List<BloodGlucoseDataPoint>): String {
    val position = clampXPositionToRange(xPosition, chartData)
    val xLow = dateStringForDatePosition(position, chartData, withYear = false)
    val xHigh = dateStringForDatePosition(position + MIN_DAYS_TO_DISPLAY - 1, chartData, withYear = true)
    return "$xLow - $xHigh"
}
fun chartDataVisibleRange(xPosition: Float, chartData: List<BloodGlucoseDataPoint>): ClosedRange<Date> {
    val timeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    val xAxisMaxLimit = chartData.maxByOrNull { it.datePosition }?.datePosition ?: 0f
    // Same clamp as clampXPositionToRange, written inline.
    val daysToRoll = minOf(maxOf(ceil(xPosition), 0f), xAxisMaxLimit - MIN_DAYS_TO_DISPLAY + 1)
    // If no point sits at the clamped position, for example when chartData is empty, the window
    // falls back to the seven days ending today.
    val start = chartData.firstOrNull { it.datePosition == daysToRoll }?.date ?: timeUtil.rollByDays(
        Date(),
        -(MIN_DAYS_TO_DISPLAY - 1)
    )
    // The end is always six days after the start, so the closed range spans seven calendar days.
    val end = timeUtil.rollByDays(start, MIN_DAYS_TO_DISPLAY - 1)
    return start.rangeTo(end)
}
// Invisible data set spanning the clinical range and the full x range
fun List<BloodGlucoseDataPoint>.getLimitLineDataSet(): LineDataSet {
    val maxX = this.maxByOrNull { it.datePosition }?.datePosition ?: 0f
    // The two corner entries still count toward LineData's min and max. The y axis therefore takes
    // in 70..240, and x runs from 0 to the last position, even when every reading falls in a
    // narrow band. Hiding the set keeps it from being drawn.
    val limitLineDataSet = LineDataSet(listOf(Entry(0f, MIN_CLINICAL_RANGE), Entry(maxX, MAX_CLINICAL_RANGE)), null)
    limitLineDataSet.isVisible = false
    return limitLineDataSet
}
/**
 * Makes one point per reading, with x set to the index of the reading's day in
 * completeDateRangeToDisplay. Items whose day is not in that list are dropped. Points are ordered
 * by day, and within a day they keep the input order.
 */
fun getBloodGlucoseChartData(
    filteredHistoryItems: List<BiometricHistoryItem>,
    completeDateRangeToDisplay: List<Date>
): List<BloodGlucoseDataPoint> {
    val orderedHistoricDays = completeDateRangeToDisplay.mapIndexed { idx, date -> idx.toFloat() to date }
    val chartData = mutableListOf<BloodGlucoseDataPoint>()
    // A day with no readings gets one placeholder with a null value and a null meal, so every
    // index has a point. For example, three days with two readings on the middle day give points
    // at 0 (placeholder), 1, 1 and 2 (placeholder).
    orderedHistoricDays.forEach { daysHistory ->
        val glucoseReadingsForDay = filteredHistoryItems.filter { glucoseEntry ->
            TimeUtils.isSameDayAs(glucoseEntry.dateOfReadingAsDate, daysHistory.second)
        }.map { validEntry ->
            BloodGlucoseDataPoint(
                daysHistory.first,
                daysHistory.second,
                validEntry.value,
                relationshipToMeal = validEntry.relationshipToMeal)
        }.ifEmpty { listOf(BloodGlucoseDataPoint(daysHistory.first, daysHistory.second,null, null)) }.apply {
            chartData.addAll(this)
        }
    }
    return chartData
}
/**
 * NONE maps to transparent, so readings with no meal relation draw no visible line.
 */
private fun RelationshipToMeal.getColorResource(): Int {
    return when (this) {
        RelationshipToMeal.NONE -> android.R.color.transparent
        RelationshipToMeal.FASTING_BREAKFAST -> R.color.tertiary_7
        RelationshipToMeal.TWO_HOURS_POST_BREAKFAST -> R.color.plum_10
        RelationshipToMeal.PRE_LUNCH -> R.color.success_icon
        RelationshipToMeal.TWO_HOURS_POST_LUNCH -> R.color.tertiary_10
        RelationshipToMeal.PRE_DINNER -> R.color.magenta_10
        RelationshipToMeal.TWO_HOURS_POST_DINNER -> R.color.orange_10
        RelationshipToMeal.BEDTIME -> R.color.canary_10
    }
}
/**
 * Returns the days from the earliest reading, or from six days before now if that is later, up to
 * now. This keeps at least a week in range. With no items, only that week is returned.
 */
fun getContinuousDateListForXAxis(biometricHistoryItems: List<BiometricHistoryItem>): List<Date> {
    val timeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    val now = Date()
    val sevenDaysAgo = timeUtil.rollByDays(now, -(MIN_DAYS_TO_DISPLAY - 1))
    return biometricHistoryItems.minOfOrNull { it.dateOfReadingAsDate }?.let {
        timeUtil.continuousDateSeriesInclusive(minOf(it, sevenDaysAgo), now)
    } ?: timeUtil.continuousDateSeriesInclusive(sevenDaysAgo, now)
}
/**
 * Builds one LineDataSet per meal in enum order, labeled with the meal's filter label for the
 * legend; meals with no readings still get an empty set. Points draw their meal icon instead of
 * circles, and values are hidden.
 */
fun List<BloodGlucoseDataPoint>.getLineData(context: Context): LineData {
    val entriesByMeal = buildEntriesByMeal(context, this)
    val lineData = LineData()
    entriesByMeal.forEach { mealData ->
        val colorResourceId = mealData.key.getColorResource()
        val lineColor = ContextCompat.getColor(context, colorResourceId)
        val lineDataSet = LineDataSet(mealData.value, context.getString(mealData.key.getFilterLabelResourceId())).apply {
            // Set on the left axis because the right axis is disabled in both styling functions.
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawCircles(false)
            setDrawIcons(true)
            color = lineColor
            mode = LineDataSet.Mode.LINEAR
            lineWidth = 1.5f
        }
        lineData.addDataSet(lineDataSet)
    }
    lineData.setDrawValues(false)
    return lineData
}
/**
 * Styles the scrollable history chart. Only horizontal dragging is allowed, with no fling and no
 * zoom, so the fixed-width window moves day by day.
 */
fun styleChart(chart: LineChart, context: Context) {
    chart.apply {
        //Enable/Disable chart actions
        isDragXEnabled = true
        isDragYEnabled = false
        isDragDecelerationEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false

        //Configure Main Chart Container
        isEnabled = true
        setGridBackgroundColor(ContextCompat.getColor(context, R.color.neutral_white))
        setBackgroundColor(Color.TRANSPARENT)
        minOffset = 0f

        //Remove Highlight and Description
        isHighlightPerTapEnabled = false
        isHighlightPerDragEnabled = false
        description.isEnabled = false;

        rendererLeftYAxis = ShadedAxisRenderer(this, context)
        legend.isEnabled = false
        extraBottomOffset = 8f

        // The line is transparent and zero width, so only the shading that ShadedLimitLine draws
        // for BELOW_INSIDE is visible.
        val upperLimit = ShadedLimitLine(MAX_CLINICAL_RANGE,null,ShadedLimitLine.ShadePosition.BELOW_INSIDE).apply {
            lineColor = ContextCompat.getColor(context, R.color.zui_color_transparent)
            lineWidth = 0f
        }
        val mediumFont = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        //Y (VERTICAL) AXIS DECORATION
        axisLeft.apply {
            setDrawLimitLinesBehindData(true)
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            setDrawAxisLine(false)

            spaceTop = 20f //make space above the highest data point on chart
            spaceBottom = 20f
            // Left-axis labels step by at least 50.
            granularity = 50f

            //Y-AXIS(left) LINES
            gridColor = ContextCompat.getColor(context, R.color.grid_line)
            gridLineWidth = 2f

            //Y-AXIS LABELS
            textSize = 11f
            textColor = ContextCompat.getColor(context, R.color.gray_11)
            typeface = mediumFont
            xOffset = 10f

            addLimitLine(upperLimit)
        }
        //Disable right Y-Axis
        axisRight.apply {
            isEnabled = false
        }

        //X (HORIZONTAL) AXIS DECORATION
        xAxis.apply {
            //X-AXIS (horizontal) LINES
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(false)
            // One x label per day index.
            granularity = 1f
            gridColor = ContextCompat.getColor(context, R.color.grid_line)
            gridLineWidth = 2f

            //X-AXIS LABEL
            textSize = 11f
            textColor = ContextCompat.getColor(context, R.color.gray_11)
            typeface = mediumFont

            //X-AXIS space to first and last data points
            spaceMax = .5f
            spaceMin = .5f
        }
    }
}
/**
 * Styles the compact chart with touch turned off. It reads the chart's current data, so it must
 * run after the data is loaded for the shade and limit height to reflect that data.
 */
fun styleNewMeTabChart(chart: LineChart, context: Context) {
    chart.apply {
        //Enable/Disable chart actions
        isDragXEnabled = false
        isDragYEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        setTouchEnabled(false)

        //Configure Main Chart Container
        isEnabled = true

        //Remove Description
        description.isEnabled = false;

        rendererLeftYAxis = ShadedAxisRenderer(this, context)
        setXAxisRenderer(UnderlinedLabelXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)))

        extraTopOffset = 24f
        extraLeftOffset = 10f
        extraBottomOffset = 12f

        val robotoFont = Typeface.create("roboto", Typeface.NORMAL)

        // With no data yet, the shade is transparent and the limit sits at 240.
        val clinicalRangeShade = if (data != null) R.color.limit_shade else android.R.color.transparent
        // The limit is placed at data.yMax when that is below 240, and at 240 otherwise. When the
        // data came from updateNewMeTabChartData, yMax includes the hidden limit set's 240 entry,
        // so the limit stays at 240.
        val maxValue = if (data != null && data.yMax < MAX_CLINICAL_RANGE) data.yMax else MAX_CLINICAL_RANGE
        val upperLimit = ShadedLimitLine(maxValue,null,ShadedLimitLine.ShadePosition.BELOW_INSIDE,clinicalRangeShade).apply {
            lineColor = ContextCompat.getColor(context, android.R.color.transparent)
        }

        //Y (VERTICAL) AXIS DECORATION
        axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            gridColor = ContextCompat.getColor(context, R.color.grid_line)
            axisLineWidth = 1f
            axisLineColor = ContextCompat.getColor(context, R.color.gray_5)
            granularity = 50f
            textSize = 12f
            textColor = ContextCompat.getColor(context, R.color.gray_11)
            typeface = robotoFont
            setDrawLimitLinesBehindData(true)

            addLimitLine(upperLimit)
        }
        //Disable right Y-Axis
        axisRight.apply {
            isEnabled = false
        }

        //X (HORIZONTAL) AXIS DECORATION
        xAxis.apply {
            //X-AXIS (horizontal) LINES
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            axisLineWidth = 1f
            axisLineColor = ContextCompat.getColor(context, R.color.gray_5)

            //X-AXIS LABELS
            granularity = 1f
            textSize = 13f
            textColor = ContextCompat.getColor(context, R.color.gray_11)
            typeface = robotoFont

            //X-AXIS space to first and last data points
            spaceMax = .5f
            spaceMin = .5f
        }

        // The legend stays enabled here and lists each meal data set's label, wrapping onto new
        // lines as needed.
        legend.apply {
            isWordWrapEnabled = true
            horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            yOffset = 14f
            xEntrySpace = 14f
            yEntrySpace = 8f
            textSize = 11f
            textColor = ContextCompat.getColor(context, R.color.gray_11)
            typeface = robotoFont
        }
    }
}
/**
 * Loads readings into the compact chart: the meal sets plus the limit set, single-letter weekday
 * labels, a fixed-width window and a y maximum rounded up to a multiple of 50.
 */
fun LineChart.updateNewMeTabChartData(chartData: List<BloodGlucoseDataPoint>, context: Context) {
    val lineData = chartData.getLineData(context)
    val limitLineDataSet = chartData.getLimitLineDataSet()
    limitLineDataSet.color = android.R.color.transparent
    lineData.addDataSet(limitLineDataSet)
    data = lineData

    xAxis.valueFormatter = object : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return try {
                // Each call rebuilds the list of distinct dates and picks an entry by index.
                // Because every day has a point, index i is the i-th day. An index outside the
                // list throws, and the parent formatter is used instead.
                val uniqueDateChartData = chartData.distinctBy { it.date }
                uniqueDateChartData
                    .map { ThreadLocalSimpleDateFormat(X_AXIS_DATE_PATTERN_NEW_ME_TAB, Locale.getDefault()).threadLocalFormat(it.date) }
                    .get(value.toInt())
            } catch (e: Exception) {
                super.getFormattedValue(value)
            }
        }
    }
    // Equal minimum and maximum pin the visible width at 6.75 positions.
    setVisibleXRangeMaximum(VISIBLE_X_RANGE_BLOOD_GLUCOSE)
    setVisibleXRangeMinimum(VISIBLE_X_RANGE_BLOOD_GLUCOSE)

    //Set Y Axis Max Limit and Increase it a bit higher than BG Data Max Level
    chartData.mapNotNull { it.value }.maxOrNull()?.let {
        // Rounds the highest reading up to a multiple of 50: 183 / 50 = 3.66, ceil gives 4, and
        // the maximum becomes 200. A reading of exactly 200 stays 200. With no readings the axis
        // maximum is left unchanged.
        val dataMax = it / 50f
        val yAxisMaxLimit = ceil(dataMax) * 50f
        axisLeft.axisMaximum = yAxisMaxLimit
    }

    // Recomputes bounds from the new data before redrawing.
    notifyDataSetChanged()
    invalidate()
}
/**
 * Loads data the same way for the scrollable chart, but with month/day labels and no y maximum
 * override. The axis then follows the readings plus the limit set's 70..240.
 */
fun LineChart.updateChartData(chartData: List<BloodGlucoseDataPoint>, context: Context) {
    val lineData = chartData.getLineData(context)
    lineData.addDataSet(chartData.getLimitLineDataSet())
    data = lineData

    //X-Axis Values
    xAxis.valueFormatter = object : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return try {
                chartData
                    .distinctBy { it.date }
                    .map { SimpleDateFormat(X_AXIS_DATE_PATTERN, Locale.getDefault()).format(it.date) }
                    .get(value.toInt())
            } catch (e: Exception) {
                super.getFormattedValue(value)
            }
        }
    }
    setVisibleXRangeMaximum(VISIBLE_X_RANGE_BLOOD_GLUCOSE)
    setVisibleXRangeMinimum(VISIBLE_X_RANGE_BLOOD_GLUCOSE)

    notifyDataSetChanged()
    invalidate()
}
