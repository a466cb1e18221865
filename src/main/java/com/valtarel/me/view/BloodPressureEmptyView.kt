package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel
import com.valtarel.me.util.ChartTypeEnum
import com.valtarel.me.util.ChartWidgetUtil

/**
 * The blood pressure widget's chart while there are no readings: empty axes over the last seven
 * days.
 */
class BloodPressureEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    init {
        ChartWidgetUtil().setupEmptyChart(context, this, ChartTypeEnum.BLOOD_PRESSURE)
    }

    /**
     * The empty chart shows no readings; it only follows whether the chart may be touched.
     */
    fun setViewModel(viewModel: BloodPressureChartViewModel?) {
        val interactive = viewModel?.isChartInteractive == true
        setTouchEnabled(interactive)
        isDragEnabled = interactive
    }
}
