/*
 * Draws shaded rectangles on a line chart for the enabled ShadedLimitLine entries among the left Y
 * axis limit lines, after the base renderer has drawn the lines. For each one, the limit value is
 * turned into a pixel y through the left-axis transformer. The chart's content rectangle is then
 * cut at that y to the area above or below it. The fill colour is a colour resource resolved
 * through the held context.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer

/**
 * This is an extension of YAxisRenderer that allows us to shade the areas above and below the
 * limit lines on the Y axis.
 */
class ShadedAxisRenderer(chart: LineChart, private val context: Context) :
  YAxisRenderer(
    chart.viewPortHandler,
    chart.axisLeft,
    chart.getTransformer(YAxis.AxisDependency.LEFT)
  ) {
  private val xAxis = chart.xAxis

  private fun drawShadedLimitLines(canvas: Canvas?) {
    mYAxis.limitLines.forEach { item ->
      val shadedLine = item as? ShadedLimitLine
      if (shadedLine?.isEnabled == true) {
        // Copy the viewport's content rect so that changing its edges here leaves the shared
        // viewport untouched.
        val rect = RectF(mViewPortHandler.contentRect)
        // The x value passed is ignored, because only the returned y is used.
        val valueToPix =
          getTransformer()
            .getPixelForValues(
              0f,
              shadedLine.limit
            ) // gives the y position value of this limit line
        val labelHeight = valueToPix.y.toFloat()

        val origTop = rect.top
        val origBottom = rect.bottom

        when (shadedLine.shadePosition) {
          ShadedLimitLine.ShadePosition.ABOVE -> {
            rect.top = origTop
            rect.bottom = labelHeight
          }
          ShadedLimitLine.ShadePosition.BELOW -> {
            rect.top = labelHeight
            // The shading runs past the content bottom by the X axis label height, its offset and
            // 20 more pixels, so it also covers the label strip.
            rect.bottom =
              origBottom +
                xAxis.mLabelRotatedHeight +
                xAxis.yOffset +
                20
          }
          ShadedLimitLine.ShadePosition.BELOW_INSIDE -> {
            rect.top = labelHeight
            // The shading stops 70 pixels above the content bottom, so it stays inside the plot.
            rect.bottom = origBottom - 70f
          }
          else -> {}
        }

        val shadePaint =
          Paint().apply {
            color =
              ContextCompat.getColor(
                context,
                shadedLine.shadeColorId
              )
          }

        canvas?.drawRect(rect, shadePaint)
      }
    }
  }

  override fun renderLimitLines(canvas: Canvas?) {
    // The base limit lines are drawn first, so the shading is painted on top of them.
    super.renderLimitLines(canvas)

    drawShadedLimitLines(canvas)
  }
}
