/*
 * Shows the blood pressure history chart in landscape and passes chart gestures and date button
 * taps to a view model shared with the activity. Creating the view binds that view model, starts
 * the history fetch and wires the listeners. Drags and in-range pans report the visible x range.
 * The back and next buttons move the chart to a range start supplied by the chart view model and
 * report a window seven units wide.
 */
package com.valtarel.me.me.bloodpressure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.valtarel.me.databinding.FragmentBloodPressureHistoryLandscapeBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BloodPressureFragment : Fragment() {

    private lateinit var binding: FragmentBloodPressureHistoryLandscapeBinding
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance.
     */
    private val viewModel: BloodPressureViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBloodPressureHistoryLandscapeBinding.inflate(
            layoutInflater
        )
        // Lets data binding expressions follow observable view model data within this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Runs on every view creation, so each recreation requests the history again.
        viewModel.fetchBloodPressureHistoryItems()
        setupChart()
        return binding.root
    }

    private fun setupChart() {
        val bloodPressureChart = binding.bloodPressureChart.bloodPressureDetailedChart
        bloodPressureChart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) = Unit

            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                // Only drags report a scroll; gestures ending as a fling, pinch or tap make no
                // call.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    viewModel.onScrollChart()
                }
            }

            override fun onChartLongPressed(me: MotionEvent?) = Unit

            override fun onChartDoubleTapped(me: MotionEvent?) = Unit

            override fun onChartSingleTapped(me: MotionEvent?) = Unit

            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) = Unit

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) = Unit

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                // A pan that reaches either end of the data is not reported, so the view model
                // only gets ranges strictly inside xChartMin to xChartMax.
                if (bloodPressureChart.highestVisibleX >= bloodPressureChart.xChartMax) return
                if (bloodPressureChart.lowestVisibleX <= bloodPressureChart.xChartMin) return
                viewModel.onChartMovedTo(bloodPressureChart.lowestVisibleX, bloodPressureChart.highestVisibleX)
            }
        }

        binding.bloodPressureChart.bpDateBackButton.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(view: View?) {
                    viewModel.onButtonPrevious()
                    // Read after onButtonPrevious, so it reflects the state that call leaves.
                    val previousX = viewModel.chartViewModel.getPreviousVisibleRangeMinX()
                    bloodPressureChart.moveViewToX(previousX)
                    // Reports a fixed seven-unit window, e.g. previousX 14 reports 14 to 21.
                    viewModel.onChartMovedTo(previousX, previousX + 7f)
                }
            }
        )
        binding.bloodPressureChart.bpDateNextButton.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(view: View?) {
                    viewModel.onButtonNext()
                    val nextX = viewModel.chartViewModel.getNextVisibleRangeMinX()
                    bloodPressureChart.moveViewToX(nextX)
                    // Same fixed width as the back button: nextX 21 reports 21 to 28.
                    viewModel.onChartMovedTo(nextX, nextX + 7f)
                }
            }
        )
    }
}
