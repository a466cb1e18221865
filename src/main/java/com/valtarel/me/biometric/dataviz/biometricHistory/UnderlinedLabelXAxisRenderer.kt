/*
 * Draws X axis labels as the base renderer does and underlines the last label position. Entry
 * values fill the even slots of an x,y array, which the transformer converts to pixels. Labels are
 * drawn only where x lies inside the viewport. Under the last one, a line as wide as the label
 * text is centred on x, a fixed distance below the text.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class UnderlinedLabelXAxisRenderer(
  viewPortHandler: ViewPortHandler?,
  xAxis: XAxis?,
  trans: Transformer?
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

  companion object {
    const val UNDERLINE_DISTANCE = 8f
    const val UNDERLINE_THICKNESS = 2f
  }

  override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
    val labelRotationAngleDegrees = mXAxis.labelRotationAngle
    val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled

    // Two slots per entry, where the odd y slots stay 0. For 3 entries the size is 6, and the last
    // label sits at i = 4.
    val positions = FloatArray(mXAxis.mEntryCount * 2)
    var i = 0

    while (i < positions.size) {
      if (centeringEnabled) {
        positions[i] = mXAxis.mCenteredEntries[i / 2]
      } else {
        positions[i] = mXAxis.mEntries[i / 2]
      }
      i += 2
    }

    mTrans.pointValuesToPixel(positions)

    i = 0

    while (i < positions.size) {
      var x = positions[i]

      if (mViewPortHandler.isInBoundsX(x)) {
        // The text always comes from mEntries, even when the position came from mCenteredEntries.
        var label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i / 2], mXAxis)

        // underline the last label
        if (i == positions.size - 2) {
          val width = Utils.calcTextWidth(mAxisLabelPaint, label)
          mAxisLabelPaint.strokeWidth = UNDERLINE_THICKNESS
          // It uses the label paint, so the underline shares the label colour.
          c?.drawLine(
            x - width / 2,
            pos + mAxis.textSize + UNDERLINE_DISTANCE,
            x + width / 2,
            pos + mAxis.textSize + UNDERLINE_DISTANCE,
            mAxisLabelPaint
          )
        }
        drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
      }

      i += 2
    }
  }
}
