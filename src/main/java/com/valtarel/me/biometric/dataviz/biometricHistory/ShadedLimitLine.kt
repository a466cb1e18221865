package com.valtarel.me.biometric.dataviz.biometricHistory

import com.github.mikephil.charting.components.LimitLine
import com.valtarel.me.R

/** A [LimitLine] with the option to be shaded, either above or below the line */
class ShadedLimitLine(
  limit: Float,
  label: String?,
  var shadePosition: ShadePosition = ShadePosition.NONE,
  var shadeColorId: Int = R.color.limit_shade
) : LimitLine(limit, label) {

  /**
   * BELOW also shades under the x-axis labels, while BELOW_INSIDE stays inside the chart.
   */
  enum class ShadePosition {
    NONE,
    ABOVE,
    BELOW,
    BELOW_INSIDE
  }
}
