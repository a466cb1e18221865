/*
 * Shows weight history as a line chart that the user pages through seven x units at a time.
 * onCreateView wires up the chart and buttons. On each chartData update, the observer redraws the
 * chart and either jumps to the newest data (before any button press) or returns to the view
 * model's lowX. Both click handlers move the chart by 7 and re-enable the opposite button. They
 * also grey out the pressed button when it reaches the data edge and report the move to the shared
 * view model.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.valtarel.me.databinding.FragmentWeightHistoryLandscapeBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WeightHistoryFragment : Fragment() {

    /**
     * Scoped to the host activity, so the view model and the chart position it holds outlive this
     * fragment's view.
     */
    private val viewModel: WeightHistoryViewModel by activityViewModel()
    /**
     * Set in onCreateView; setChartAccessibilityString reads it, so it must run only after the
     * view exists.
     */
    private lateinit var binding: FragmentWeightHistoryLandscapeBinding

    private fun onPreviousClicked(
        nextBtn: AppCompatImageButton,
        weightChart: LineChart,
        view: View
    ) {
        // A step back always leaves room to step forward again, so the next button is restored.
        if (!nextBtn.isClickable) {
            nextBtn.isClickable = true
            nextBtn.alpha = 1f
        }
        val current = weightChart.lowestVisibleX
        val target = current - 7f
        weightChart.moveViewToX(target)
        // Tested against the position before the move. With xChartMin 0 and current 7, the target
        // is 0 and no earlier week remains, so this button is disabled.
        if (current <= weightChart.xChartMin + 7f) {
            view.isClickable = false
            view.alpha = 0.5f
        }
        viewModel.onButtonPrevious()
        viewModel.setUserInteracted()
        viewModel.onChartMovedTo(target)
    }

    private fun onNextClicked(
        backBtn: AppCompatImageButton,
        weightChart: LineChart,
        view: View
    ) {
        if (!backBtn.isClickable) {
            backBtn.isClickable = true
            backBtn.alpha = 1f
        }
        val current = weightChart.lowestVisibleX
        val target = current + 7f
        weightChart.moveViewToX(target)
        // With xChartMax 30, pressing at current 16 moves to 23; since 16 >= 30 - 14, no further
        // step forward is offered.
        if (current >= weightChart.xChartMax - 14f) {
            view.isClickable = false
            view.alpha = 0.5f
        }
        viewModel.onButtonNext()
        viewModel.setUserInteracted()
        viewModel.onChartMovedTo(target)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view and obtain an instance of the binding class.
        binding = FragmentWeightHistoryLandscapeBinding.inflate(
            layoutInflater
        )
        // Specify the fragment as the lifecycle owner.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        val weightChart = binding.biometricChart.weightChart
        val dateBackButton = binding.biometricChart.dateBackButton
        val dateNextButton = binding.biometricChart.dateNextButton

        // format chart
        styleChart(weightChart, requireContext())
         // observe chartData
        viewModel.chartData.observe(viewLifecycleOwner, {
            weightChart.updateChartData(it, requireContext())
            // Before any button press, show the newest readings and disable next. The low edge
            // recorded is xMax - 6, for example 14 when xMax is 20.
            if (!viewModel.userInteracted) {
                val weightData = it.getLineData(requireContext())
                weightChart.moveViewToX(weightData.xMax)
                dateNextButton.isClickable = false
                dateNextButton.alpha = 0.5f
                viewModel.onChartMovedTo(weightData.xMax - 6)
            } else {
                // Once the user has paged, data updates keep their position by returning to the
                // stored low edge.
                weightChart.moveViewToX(viewModel.lowX)
            }
            setChartAccessibilityString()
        })
        // Observes when user touches back button
        dateBackButton.setOnClickListener {
            onPreviousClicked(dateNextButton, weightChart, it)
        }
        dateNextButton.setOnClickListener {
            onNextClicked(dateBackButton, weightChart, it)
        }
        return binding.root
    }

    fun setChartAccessibilityString() {
        // Requires the item list to hold a value already; the !! throws otherwise.
        val weightHistoryItems = viewModel.allWeightHistoryItems.value!!
        // Cleared first so each chart update rebuilds the text instead of appending to the
        // previous description.
        binding.biometricChart.weightChart.contentDescription = ""
        for (data in weightHistoryItems) {
            binding.biometricChart.weightChart.contentDescription =
                binding.biometricChart.weightChart.contentDescription.toString() + " " + data.accessibilityString
        }
    }

}
