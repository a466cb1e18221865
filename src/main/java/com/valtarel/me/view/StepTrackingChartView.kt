/*
 * Shows a bar chart of step counts, one bar per list item, with a goal line and left-axis labels
 * derived from the goal and the highest count. The layout is inflated in the constructor and the
 * BarChart is looked up in onFinishInflate. Each change to stepGoal or chartData reruns
 * refreshChart, which styles the chart, sets up both axes and installs new bar data. Until
 * inflation finishes, barChart is null and those calls skip the chart work.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.UnderlinedLabelXAxisRenderer
import com.valtarel.me.util.LetterDayValueFormatter
import com.valtarel.me.util.RoundToIntValueFormatter
import com.valtarel.me.util.StepTrackingLeftAxisRenderer
import kotlin.math.ceil

class StepTrackingChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.step_tracking_chart, this)
    }

    private val labelColor = context.getColor(R.color.gray_11)
    private val axisLineColor = context.getColor(R.color.gray_5)
    private val barColor = context.getColor(R.color.brand_primary)
    private val goalLineColor = context.getColor(R.color.success_icon)
    private var barChart: BarChart? = null


    var stepGoal: Int = 0
        set(value) {
            field = value
            refreshChart()
        }


    var chartData: List<Int>? = null
        set(value) {
            field = value
            refreshChart()
        }


    /**
     * Calculates the Y-axis labels from the step goal and the highest step count.
     * The maximum is rounded up to a multiple of 2000 (at least 1000) and its half is the middle label.
     * A goal close to one of these labels replaces it, otherwise the goal is added as a third label.
     *
     * @param stepGoal The target number of steps set by the user
     * @param maxValue The highest step count in the data to be displayed
     * @return List containing [middle, max] or [middle, max, stepGoal]
     */
    private fun computeAxisLimits(stepGoal: Int, maxValue: Int): List<Float> {
        var isGoalSeparateLabel = true
        val maxStepValue = maxOf(stepGoal, maxValue)

        var max = when {
            maxStepValue < 1000 -> {
                1000f
            }

            else -> {
                // When the goal is above the data, max is the goal rounded up to a multiple of
                // 2000. Otherwise it is the highest count plus 500, rounded up the same way: a
                // peak of 9000 gives ceil(9500 / 2000) = 5, so max is 10000.
                val divBy = when (stepGoal > maxValue) {
                    true -> {
                        ceil(stepGoal / 2000.0)
                    }

                    else -> {
                        ceil((maxValue + 500) / 2000.0)
                    }
                }
                (divBy * 2000).toFloat()
            }
        }

        var min = max / 2
        // The tolerance is 8 percent of max, for example 800 for 10000. The windows around max and
        // around half of max never overlap, so at most one label is replaced.
        val margin = max * .08f
        val goal = stepGoal.toFloat()

        // A goal of 10000 with a peak of 7300 gives max 10000, so the goal takes that label and
        // the result is [5000, 10000]. A goal of 7000 with a peak of 9000 misses both windows and
        // gives [5000, 10000, 7000].
        if (goal < max + margin && goal > max - margin) {
            max = goal
            isGoalSeparateLabel = false
        }

        if (goal < min + margin && goal > min - margin) {
            min = goal
            isGoalSeparateLabel = false
        }

        return when {
            isGoalSeparateLabel -> listOf(min, max, goal)

            else -> listOf(min, max)
        }
    }

    private fun buildBarData(): BarData {
        val entries = ArrayList<BarEntry>()
        // Each count becomes a bar at an x equal to its index, and a null list yields an empty
        // data set.
        chartData?.forEachIndexed { index, value ->
            entries.add(BarEntry(index.toFloat(), value.toFloat()))
        }

        val dataSet = BarDataSet(entries, "chartData").apply {
            color = barColor
            setDrawValues(false)
        }
        return BarData(dataSet).apply {
            // Bar width is measured in x-axis units, so 0.6 leaves a gap of 0.4 between
            // neighboring bars.
            barWidth = 0.6f
        }
    }

    private fun buildGoalLine(): LimitLine {
        return LimitLine(stepGoal.toFloat()).apply {
            lineColor = goalLineColor
            lineWidth = 2f
        }
    }

    private fun applyAxes() {
        // A null or empty list counts as a peak of 0.
        val maxSteps = chartData?.maxOrNull() ?: 0
        val axisLimits = computeAxisLimits(
            stepGoal = stepGoal, maxValue = maxSteps
        )


        barChart?.apply {
            xAxis?.apply {
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 13f
                textColor = labelColor
                // The name is qualified so the view's color is used. Inside apply, the bare name
                // is the axis's own property and would assign it to itself.
                axisLineColor = this@StepTrackingChartView.axisLineColor
                labelCount = 7
                valueFormatter = LetterDayValueFormatter()
            }
            // The custom x-axis renderer uses the left-axis transformer, which is the
            // value-to-pixel mapping that bar data sets use by default.
            val xAxisRenderer = UnderlinedLabelXAxisRenderer(viewPortHandler, xAxis, getTransformer(
                YAxis.AxisDependency.LEFT
            )
            )
            setXAxisRenderer(xAxisRenderer)

            axisRight?.isEnabled = false
            axisLeft?.apply {
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                // The previous goal's line goes first. A goal of 0 draws no goal line.
                limitLines.clear()
                if (stepGoal != 0) addLimitLine(buildGoalLine())
                textSize = 12f
                textColor = labelColor
                axisLineColor = this@StepTrackingChartView.axisLineColor
                // With no headroom above axisMaximum and a fixed floor of 0, the axis spans
                // exactly from 0 to the largest computed label.
                spaceTop = 0f
                axisMinimum = 0f
                axisMaximum = axisLimits.maxOrNull() ?: 0f
                valueFormatter = RoundToIntValueFormatter()
            }
            // This renderer gets the same label list, goal color and goal as the axis configured
            // above.
            val leftRenderer = StepTrackingLeftAxisRenderer(
                this@apply,
                axisLimits,
                goalLineColor,
                stepGoal,
            )
            setRendererLeftYAxis(leftRenderer)
        }
    }

    private fun refreshChart() {
        barChart?.apply {
            legend.isEnabled = false
            description.isEnabled = false
            setExtraTopOffset(30f)
            setExtraBottomOffset(10f)
            setTouchEnabled(false)
            invalidate()
        }
        applyAxes()
        barChart?.data = buildBarData()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        barChart = this.findViewById(R.id.chart)
        refreshChart()
    }
}
