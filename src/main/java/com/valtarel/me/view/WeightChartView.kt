/*
 * Wraps a LineChart from the inflated weight_chart layout and feeds it WeightDataPoint lists. The
 * init block inflates the layout into this view; onFinishInflate finds the chart, styles it and
 * draws any points already stored. Later assignments to dataPoints redraw the chart once it has
 * been found.
 */
package com.valtarel.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.mikephil.charting.charts.LineChart
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightDataPoint
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.styleNewMeTabChartWeight
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.updateNewMeTabChartData

class WeightChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var chart: LineChart? = null

    var dataPoints: List<WeightDataPoint>? = emptyList()
        set(value) {
            field = value
            // A null list is stored but leaves the chart unchanged, and while chart is still null
            // the stored list waits for onFinishInflate.
            value?.run { chart?.run { updateNewMeTabChartData(value, this@WeightChartView.context) } }
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.weight_chart, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        chart = findViewById(R.id.weightLineChart)
        // Styling sits inside the null check, so a null dataPoints here leaves the chart neither
        // styled nor drawn.
        dataPoints?.run points@{
            chart?.run {
                styleNewMeTabChartWeight(this, this@WeightChartView.context)
                updateNewMeTabChartData(this@points, this@WeightChartView.context)
            }
        }
    }
}
