/*
 * A LineChart that sets itself up as an empty weight chart when constructed, passing all setup to
 * ChartWidgetUtil with the WEIGHT chart type.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.valtarel.me.util.ChartTypeEnum
import com.valtarel.me.util.ChartWidgetUtil

class WeightEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    init {
        initEmptyChart()
    }

    private fun initEmptyChart() {
        ChartWidgetUtil().setupEmptyChart(context, this, ChartTypeEnum.WEIGHT)
    }
}
