/*
 * Builds a placeholder line chart for blood pressure or weight that has fixed axes and no visible
 * data. setupEmptyChart is the entry point. It locks out touch, attaches an invisible five-point
 * series, styles the axes, gives the x axis nine slots labelled with recent dates, and fixes the y
 * axis at 0..120 with labels chosen by chart type. The series' y values of 0, 30, 60, 90 and 120
 * are the points the y formatter names, so labels and grid lines line up. resetChartProperties
 * undoes most of this so the same chart view can be reused.
 */
package com.valtarel.me.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.valtarel.me.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChartWidgetUtil {
    /**
     * Turns off taps, drags, zoom and fling so the static chart cannot be moved off its fixed axis
     * ranges.
     */
    private fun disableChartInteractions(chart: LineChart) {
        chart.setTouchEnabled(false)
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.isHighlightPerTapEnabled = false
        chart.isHighlightPerDragEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.isDragDecelerationEnabled = false
    }

    /**
     * Five points at x 0..4 are drawn with a transparent line and no circles or values, so the
     * axes have data to lay out around but the series itself stays invisible.
     */
    private fun createSampleData(): LineData {
        val entries = ArrayList<Entry>()
        entries.add(Entry(0f, 0f))
        entries.add(Entry(1f, 30f))
        entries.add(Entry(2f, 60f))
        entries.add(Entry(3f, 90f))
        entries.add(Entry(4f, 120f))
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        dataSet.color = Color.TRANSPARENT
        return LineData(dataSet)
    }

    private fun applyAxisStyles(context: Context, chart: LineChart) {
        val axisLineColor = ContextCompat.getColor(context, R.color.gray_5)
        val textColor = ContextCompat.getColor(context, R.color.gray_11)
        val gridColor = ContextCompat.getColor(context, R.color.grid_line)
        val typeface = Typeface.create("roboto", Typeface.NORMAL)

        chart.xAxis.apply {
            this.textColor = textColor
            textSize = 10.5f
            this.gridColor = gridColor // line color inside the boxes
            setAxisLineWidth(1f)
            this.axisLineColor = axisLineColor // line of the side rectangles
            this.typeface = typeface
            setDrawGridLines(true)
        }
        chart.axisLeft.apply {
            this.textColor = textColor
            textSize = 11f
            this.gridColor = gridColor // line color inside the boxes
            setAxisLineWidth(1f)
            this.axisLineColor = axisLineColor // line of the side rectangles
            this.typeface = typeface
            setDrawGridLines(true)
        }

    }

    /**
     * Runs first in setupEmptyChart; the extra offsets add room around the plot, and the right
     * axis is hidden so only the left axis carries values.
     */
    private fun configureChart(chart: LineChart) {
        disableChartInteractions(chart)

        // Padding inside the axis lines
        chart.setExtraTopOffset(24f)
        chart.setExtraLeftOffset(5f)
        chart.setExtraBottomOffset(12f)
        chart.setExtraRightOffset(30f)

        chart.axisRight.setDrawGridLines(true)
        chart.axisRight.isEnabled = false

        chart.data = createSampleData()

        chart.description.isEnabled = false
        chart.legend.isEnabled = false
    }


    /**
     * Nine forced labels over 0..8 put one label on each whole index of the nine-entry list from
     * getLast7DaysLabels; indexes 0 and 8 are blank and 1..7 are dates.
     */
    private fun configureXAxis(chart: LineChart) {
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            setLabelCount(9, true)

            valueFormatter = IndexAxisValueFormatter(getLast7DaysLabels())
            axisMinimum = 0f
            axisMaximum = 8f

            yOffset = 5f // pushes labels below the axis line
        }
    }


    /**
     * Five forced labels from 0 to 120 give a step of 30, so labels fall on exactly the values the
     * formatter maps.
     */
    private fun configureYAxis(chart: LineChart, chartTypeEnum: ChartTypeEnum) {
        chart.axisLeft.apply {
            granularity = 1f
            setLabelCount(5, true)
            valueFormatter = getYAxisValueFormatter(chartTypeEnum)
            axisMinimum = 0f
            axisMaximum = 120f
        }
    }

    /**
     * Returns nine strings: a blank, seven MM/dd dates running from six days ago through today,
     * and another blank.
     */
    fun getLast7DaysLabels(): List<String> {
        val labels = mutableListOf<String>()
        labels.add("")
        val format = SimpleDateFormat("MM/dd", Locale.getDefault())
        val calendar = Calendar.getInstance()

        for (i in 6 downTo 0) {
            // Resetting to now on each pass keeps the offsets from adding up; i = 6 gives six days
            // before today and i = 0 gives today.
            calendar.time = Date()
            calendar.add(Calendar.DAY_OF_YEAR, -i)
            labels.add(format.format(calendar.time))
        }
        labels.add("")
        return labels
    }

    /**
     * Matches the axis value exactly; for BLOOD_PRESSURE 90 shows "120", for WEIGHT 90 shows
     * "175", and any other value gets an empty label.
     */
    fun getYAxisValueFormatter(chartTypeEnum: ChartTypeEnum): ValueFormatter {
        return object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                var text = ""
                when (chartTypeEnum) {
                    ChartTypeEnum.BLOOD_PRESSURE -> {
                        text = when (value) {
                            0f -> "0"
                            30f -> "80"
                            60f -> "100"
                            90f -> "120"
                            120f -> "140"
                            else -> ""
                        }
                    }

                    ChartTypeEnum.WEIGHT -> {
                        text = when (value) {
                            0f -> "160"
                            30f -> "165"
                            60f -> "170"
                            90f -> "175"
                            120f -> "180"
                            else -> ""
                        }
                    }
                }

                return text
            }
        }
    }

    /**
     * Returns axis limits to automatic, drops grid lines and the left-axis formatter, removes
     * data, turns touch, drag, scaling and pinch zoom back on, and forces a redraw.
     */
    fun resetChartProperties(chart: LineChart) {
        chart.apply {
            axisLeft.apply {
                resetAxisMinimum()
                resetAxisMaximum()
                setLabelCount(0, false)
                setDrawGridLines(false)
                valueFormatter = null
            }
            axisRight.apply {
                resetAxisMinimum()
                resetAxisMaximum()
                setDrawGridLines(false)
            }
            xAxis.apply {
                resetAxisMinimum()
                resetAxisMaximum()
                setLabelCount(0, false)
                setDrawGridLines(false)
            }
            clear()
            this.legend.isEnabled = false
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(true)

            // Clear any existing data
            data = null

            // Force a complete redraw
            notifyDataSetChanged()
            invalidate()

        }
    }

    fun setupEmptyChart(context: Context, chart: LineChart, chartTypeEnum: ChartTypeEnum) {
        configureChart(chart)
        applyAxisStyles(context, chart)
        configureXAxis(chart)
        configureYAxis(chart, chartTypeEnum)
        chart.invalidate()
    }
}
