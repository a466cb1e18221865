/*
 * Draws blood pressure readings from a BloodPressureChartViewModel on an MPAndroidChart line
 * chart. The init block fixes the chart's static look. setViewModel rebuilds the data, both axes
 * and the visible window each time it is given a model. Limit datasets are added first; each day
 * then adds pulse, systolic and diastolic sets, which styled turns into plain lines or point-only
 * sets. The viewport is set only after notifyDataSetChanged has recalculated the chart from the
 * new data.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valtarel.me.R
import com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel

/**
 * Blood pressure readings grouped by day: systolic and diastolic points, a bar joining them for
 * each day, and lines through the daily systolic maximum and diastolic minimum.
 */
class BloodPressureChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    /**
     * Fixed look: no description, legend or right axis, and one x step per day index. Pinch
     * scaling is off, so only the model's visible range sets the zoom.
     */
    init {
        description.isEnabled = false
        legend.isEnabled = false
        axisRight.isEnabled = false
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        setScaleEnabled(false)
    }

    fun setViewModel(viewModel: BloodPressureChartViewModel?) {
        // A null model leaves the chart as it was.
        viewModel ?: return
        val systolicColor = ContextCompat.getColor(context, R.color.plum_10)
        val diastolicColor = ContextCompat.getColor(context, R.color.tertiary_10)
        val pulseColor = ContextCompat.getColor(context, R.color.gray_9)

        val lineData = LineData()
        // Limit datasets go in before the day datasets, so the days draw over them.
        viewModel.allSystolicLimitDatasets.forEach { lineData.addDataSet(it.styled(systolicColor, false)) }
        viewModel.allDiastolicLimitDatasets.forEach { lineData.addDataSet(it.styled(diastolicColor, false)) }
        viewModel.bloodPressureReadingDays.forEach { day ->
            lineData.addDataSet(day.pulseDataset.styled(pulseColor, false))
            lineData.addDataSet(day.systolicDataset.styled(systolicColor, true))
            lineData.addDataSet(day.diastolicDataset.styled(diastolicColor, true))
        }
        // Turns value labels off for the whole data, on top of styled's per-set setting.
        lineData.setDrawValues(false)
        data = lineData

        xAxis.valueFormatter = IndexAxisValueFormatter(viewModel.xAxisLabels)
        xAxis.axisMinimum = -BloodPressureChartViewModel.ENTRY_MIDPOINT
        // The x axis spans at least a full window. For example, 3 days with a visibleRange of 7
        // give an axis running from -ENTRY_MIDPOINT to 7 - ENTRY_MIDPOINT.
        xAxis.axisMaximum = maxOf(
            viewModel.bloodPressureReadingDays.size.toFloat(),
            viewModel.visibleRange.toFloat()
        ) - BloodPressureChartViewModel.ENTRY_MIDPOINT

        // With no days the data has no y values to bound, so fixed defaults are used instead of
        // yMin and yMax.
        val (axisMinimum, axisMaximum) = if (viewModel.bloodPressureReadingDays.isEmpty()) {
            Pair(BloodPressureChartViewModel.LEFT_AXIS_DEFAULT_MINIMUM, BloodPressureChartViewModel.LEFT_AXIS_DEFAULT_MAXIMUM)
        } else {
            viewModel.getAdjustedLeftAxisBounds(lineData.yMin, lineData.yMax)
        }
        axisLeft.axisMinimum = axisMinimum
        axisLeft.axisMaximum = axisMaximum
        // The label count and whether to force it depend on the span of the y axis chosen above.
        val (labelCount, forceLabels) = viewModel.getLabelFormat(axisMaximum - axisMinimum)
        axisLeft.setLabelCount(labelCount, forceLabels)

        setTouchEnabled(viewModel.isChartInteractive)
        isDragEnabled = viewModel.isChartInteractive

        // The minimum and maximum visible ranges are equal, so the window always shows exactly
        // visibleRange x units, starting at visibleRangeMinX.
        notifyDataSetChanged()
        setVisibleXRangeMaximum(viewModel.visibleRange.toFloat())
        setVisibleXRangeMinimum(viewModel.visibleRange.toFloat())
        moveViewToX(viewModel.visibleRangeMinX)
        invalidate()
    }

    /**
     * Reading sets (drawPoints true) get zero-width lines, so only their circles show. Limit and
     * pulse sets are 2-wide lines without circles.
     */
    private fun LineDataSet.styled(lineColor: Int, drawPoints: Boolean): LineDataSet = apply {
        color = lineColor
        lineWidth = if (drawPoints) 0f else 2f
        setDrawCircles(drawPoints)
        setDrawValues(false)
    }
}
