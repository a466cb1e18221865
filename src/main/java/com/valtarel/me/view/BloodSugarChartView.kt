/*
 * Hosts a line chart inflated from R.layout.blood_sugar_chart and feeds it glucose points. Setting
 * dataPoints pushes the points to the chart once the chart exists. onFinishInflate finds the
 * chart, styles it and applies any points set before then.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.BloodGlucoseDataPoint
import com.valtarel.me.biometric.dataviz.biometricHistory.styleNewMeTabChart
import com.valtarel.me.biometric.dataviz.biometricHistory.updateNewMeTabChartData

/**
 * The Me tab blood sugar widget's chart of the last readings.
 */
class BloodSugarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null until onFinishInflate finds it, so points set earlier are only stored.
     */
    private var chart: LineChart? = null

    var dataPoints: List<BloodGlucoseDataPoint>? = emptyList()
        set(value) {
            field = value
            // A null list is stored but nothing is sent to the chart.
            value?.let { points -> chart?.updateNewMeTabChartData(points, context) }
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.blood_sugar_chart, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        chart = findViewById(R.id.bloodSugarLineChart)
        // Styling happens only here, and only when dataPoints isn't null.
        dataPoints?.let { points ->
            chart?.let {
                styleNewMeTabChart(it, context)
                it.updateNewMeTabChartData(points, context)
            }
        }
    }
}
