/*
 * Replaces the left Y-axis drawing of an MPAndroidChart bar chart. Labels are drawn only at the
 * supplied customLabels values, and grid lines only at half the largest label and at the largest
 * label. A label whose formatted text equals stepGoal is drawn bold in goalColor. The chart's
 * left-axis transformer maps values to pixel rows.
 */
package com.valtarel.me.util

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer

class StepTrackingLeftAxisRenderer(
    chart: BarChart,
    private val customLabels: List<Float>,
    private val goalColor: Int,
    private val stepGoal: Int
) : YAxisRenderer(
    chart.viewPortHandler,
    chart.axisLeft,
    chart.getTransformer(YAxis.AxisDependency.LEFT)
) {
    /**
     * Ignores the positions passed in by the base renderer and computes its own Y pixel positions
     * from customLabels.
     */
    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        val paint = Paint(mAxisLabelPaint)
        paint.color = goalColor
        paint.isFakeBoldText = true
        // Holds interleaved x,y pairs; only the y slots are filled, and x stays 0 because just the
        // vertical pixel is read.
        val transformedPositions = FloatArray(customLabels.size * 2)
        for (i in customLabels.indices) {
            transformedPositions[i * 2 + 1] = customLabels[i]
        }

        mTrans.pointValuesToPixel(transformedPositions)

        for (i in customLabels.indices) {
            // The goal match compares strings, so it holds only when the axis formatter renders
            // the goal as its plain integer text, for example 8000 as "8000".
            val label = mYAxis.valueFormatter.getFormattedValue(customLabels[i])

            // The label matching the step goal is drawn bold in the goal color
            val withStyle = label == stepGoal.toString()
            c?.drawText(
                label,
                fixedPosition,
                transformedPositions[i * 2 + 1] + offset,
                if (withStyle) paint else mAxisLabelPaint
            )
        }
    }

    override fun renderGridLines(c: Canvas?) {
        // With no labels, maxGoal is 0 and both lines land on zero; for labels [4000, 10000] the
        // lines go at 5000 and 10000.
        val maxGoal = customLabels.maxOrNull() ?: 0f
        val dividerValue = maxGoal / 2
        val positions = listOf(dividerValue, maxGoal)

        if (!mYAxis.isEnabled) {
            return
        }

        if (mYAxis.isDrawGridLinesEnabled) {
            val clipRestoreCount = c!!.save()
            c.clipRect(gridClippingRect)

            mGetTransformedPositionsBuffer =
                FloatArray(positions.size * 2).apply {
                    for (i in indices step 2) {
                        this[i + 1] = positions[i / 2]
                    }
                }

            mTrans.pointValuesToPixel(mGetTransformedPositionsBuffer)

            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect

            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()

            // Each y pair becomes one horizontal line, and the path is reset after drawing so
            // lines don't accumulate.
            for (i in mGetTransformedPositionsBuffer.indices step 2) {
                c.drawPath(linePath(gridLinePath, i, mGetTransformedPositionsBuffer), mGridPaint)
                gridLinePath.reset()
            }

            c.restoreToCount(clipRestoreCount)
        }

        if (mYAxis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }
}
