package com.valtarel.me.biometric.dataviz.biometricHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarel.me.databinding.FragmentBiometricHistoryLandscapeBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class BiometricHistoryFragment : Fragment() {
    private lateinit var binding: FragmentBiometricHistoryLandscapeBinding
    /**
     * Scoped to the hosting activity, so userInteracted and lowX are shared with it and outlive
     * this fragment's view.
     */
    private val viewModel : BiometricHistoryViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBiometricHistoryLandscapeBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Get the chart to style
        val chart = binding.biometricChart.bloodGlucoseChart
        Timber.d("BiometricHistoryFragment onCreateView")

        // Style any general chart properties that are static to all data
        styleChart(chart, requireContext())

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.chartData.observe(viewLifecycleOwner) { data ->
            val chart = binding.biometricChart.bloodGlucoseChart

            // Set the chart data according to the biometric data
            chart.updateChartData(data, requireContext())

            // Get the highest point from the data and move the chart to it
            data?.let {
                // Jump to the newest data only until the user has paged; after that, later data
                // keeps the user's position.
                if(!viewModel.userInteracted){
                    // With xMax 30, the view moves to 30 and 24 is recorded as the left edge.
                    val lineData = data.getLineData(requireContext())
                    chart.moveViewToX(lineData.xMax)

                    // Need to update the base x so we retain this newly set position
                    viewModel.onChartMovedTo((lineData.xMax - 6))
                }else{
                    // this will make sure user scrolling position persists data coming and going
                    chart.moveViewToX(viewModel.lowX)
                }

            }

        }
        //legend
        binding.biometricChart.bloodGlucoseChartLegend // get the recyclerview
        .apply {
            adapter = BloodGlucoseLegendAdapter(context,viewModel,viewLifecycleOwner)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        //buttons
        val backButton = binding.biometricChart.dateBackButton
        val nextButton = binding.biometricChart.dateNextButton
        // Paging back always leaves room to go forward, so Next is re-enabled.
        backButton.setOnClickListener { view ->
            if(!nextButton.isClickable){
                nextButton.isClickable = true
                nextButton.alpha=1.0f
            }

            // figure out where left is on the chart
            val currentLeft = chart.lowestVisibleX
            // Each click shifts by 7 x-units, e.g. left 20 becomes 13.
            val updatedLeft = currentLeft - 7

            // move the chart backward by 7
            chart.moveViewToX((updatedLeft))

            // if we're at the left, disable the button
            if(currentLeft <= chart.xChartMin + 7){
                // This tests the left edge before the move: with xChartMin 0, a click at 7 moves
                // to 0 and disables; a click at 10 moves to 3 and stays enabled.
                view.isClickable = false
                view.alpha=0.5f
            }

            // save left for later
            viewModel.onButtonPrevious()
            // Stops later data updates from snapping back to the newest point.
            viewModel.setUserInteracted()
            viewModel.onChartMovedTo(updatedLeft)
        }
        //forward button
        nextButton.setOnClickListener { view ->
            if(!backButton.isClickable){
                backButton.isClickable = true
                backButton.alpha=1.0f
            }

            // figure out where left is on the chart
            val currentLeft = chart.lowestVisibleX
            val updatedLeft = currentLeft + 7

            // move the chart forward by 7
            chart.moveViewToX((updatedLeft))

            // if we're at the right, disable the button
            if(currentLeft >= chart.xChartMax - 7){
                // This tests the edge before the move, as the back button does, against xChartMax.
                view.isClickable = false
                view.alpha=0.5f
            }

            // save left for later
            viewModel.onButtonNext()
            viewModel.setUserInteracted()
            viewModel.onChartMovedTo(updatedLeft)
        }

        return binding.root
    }

}
