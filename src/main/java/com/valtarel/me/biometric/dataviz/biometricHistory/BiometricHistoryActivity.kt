/*
 * Shows a blood glucose history screen with a scrollable chart, a legend, back and next buttons,
 * and a list of readings sorted newest first, all fed by LiveData from BiometricHistoryViewModel.
 * onCreate first sets up the binding, chart styling, legend, list and chart listeners, and only
 * then observes chart data, export results and orientation, because those observers read the
 * binding. The view model holds the shared state: whether the user has interacted, the chart's
 * lowest visible x, and the landscape flag, which adds or removes a fragment in the root view.
 * Exported CSV files are shared through a chooser after apps that can handle them are granted read
 * access.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityBiometricHistoryBinding
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.showToast
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiometricHistoryActivity : AppCompatActivity() {

    private val viewModel: BiometricHistoryViewModel by viewModel()

    private lateinit var binding: ActivityBiometricHistoryBinding

    companion object {
        fun getStartingIntent(context: Context): Intent {
            return Intent(context, BiometricHistoryActivity::class.java)
        }
    }

    /**
     * In landscape, back is passed to the view model's expand/collapse handler instead of
     * finishing the activity. A null isLandscape is treated like portrait and falls through to the
     * default back handling.
     */
    override fun onBackPressed() {
        if (viewModel.isLandscape.value == true) {
            viewModel.onExpandCollapseTapped()
        } else {
            super.onBackPressed()
        }
    }

    /*
    LIFECYCLE METHODS
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before any other step here, because every setup helper and
        // observer below reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric_history)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        with(binding.biometricChart.bloodGlucoseChart) {
            styleChart(this, this@BiometricHistoryActivity)
        }

        setUpLegend(binding)
        setUpHistoryList(binding)
        setUpChartListeners(binding)

        observeOrientation()

        // Each emission redraws the chart. Before any interaction, the chart jumps to the newest x
        // and reports xMax - 6 as the window start, so an xMax of 20 reports 14, and the
        // accessibility text is built for that same window. After interaction, it moves back to
        // viewModel.lowX so that a data refresh does not undo the user's position.
        viewModel.chartData.observe(this) { chartData ->
            with(binding.biometricChart.bloodGlucoseChart) {
                updateChartData(chartData, this@BiometricHistoryActivity)
                if (!viewModel.userInteracted) {
                    // Until the user interacts, keep the chart scrolled to the most recent data
                    with(chartData.getLineData(this@BiometricHistoryActivity)) {
                        moveViewToX(this.xMax)
                        viewModel.onChartMovedTo(this.xMax - 6f)
                        setChartAccessibilityString(this.xMax - 6f)
                    }
                } else {
                    moveViewToX(viewModel.lowX)
                }
            }
        }

        // Sharing starts only for a non-null URI.
        viewModel.exportedFileUri.observe(this) { uri ->
            uri?.let {
                shareExportedFile(uri)
            }
        }

        viewModel.exportError.observe(this) {
            showToast(R.string.download_error)
        }

        setUpToolbar()
            .withTitle(R.string.blood_sugar)
            .withUpButton()
    }

    /**
     * The toolbar Up button goes through onBackPressed, so the landscape collapse applies to it as
     * well.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPause() {
        MoveViewJob.getInstance(null, 0f, 0f, null, null)
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /*
    INITIALIZATION METHODS
     */

    private fun observeOrientation() {
        // Checking the tag before adding keeps a repeated true emission, or a recreated activity,
        // from stacking a second fragment. In portrait, the fragment is removed only if one is
        // found.
        viewModel.isLandscape.observe(this) { isLandscape ->
            if (isLandscape) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                if (supportFragmentManager.findFragmentByTag("Biometric History Fragment") == null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        binding.biometricHistoryRootView.id, BiometricHistoryFragment(),
                        "Biometric History Fragment"
                    )
                    .commit()
                }
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                supportFragmentManager.findFragmentByTag("Biometric History Fragment")?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
            }
        }
    }

    private fun setUpLegend(binding: ActivityBiometricHistoryBinding) {
        with(binding.biometricChart.bloodGlucoseChartLegend) {
            adapter = BloodGlucoseLegendAdapter(this@BiometricHistoryActivity, viewModel, this@BiometricHistoryActivity)
            layoutManager = LinearLayoutManager(this@BiometricHistoryActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setUpHistoryList(binding: ActivityBiometricHistoryBinding) {

        val biometricHistoryListAdapter = BiometricHistoryListAdapter(this)

        with(binding.biometricHistoryDataList) {
            adapter = biometricHistoryListAdapter
            layoutManager = LinearLayoutManager(this@BiometricHistoryActivity, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Only the settling state, which follows a fling, is reported to the view
                    // model. Drags and idle transitions do not call onScrollList.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        viewModel.onScrollList()
                    }
                }
            })
        }

        observeListData(biometricHistoryListAdapter)
    }

    private fun observeListData(adapter: BiometricHistoryListAdapter) {
        viewModel.filteredHistoryItems.observe(this) {
            // sortedByDescending builds a new list, so the adapter gets readings newest first
            // while the view model's list keeps its own order.
            adapter.submitList(it.sortedByDescending { item -> item.dateOfReadingAsDate })
        }
    }

    private fun setUpChartListeners(binding: ActivityBiometricHistoryBinding) {

        val chart = binding.biometricChart.bloodGlucoseChart
        chart.setOnChartGestureListener(object : OnChartGestureListener {

            override fun onChartDoubleTapped(me: MotionEvent?) {}

            override fun onChartFling(
                me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float
            ) {
            }

            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // Only a drag counts as user interaction. Taps, long presses, scales and flings
                // leave userInteracted unset, so data updates keep snapping to the newest values.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    viewModel.onScrollChart()
                    viewModel.setUserInteracted()
                }
            }

            override fun onChartGestureStart(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {}

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

            override fun onChartSingleTapped(me: MotionEvent?) {}

            // This runs on every translation step, so the accessibility text and the reported
            // window start follow the chart while it moves.
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                chart.contentDescription = viewModel.getVisibleChartDataForAccessibility(this@BiometricHistoryActivity).toString()
                viewModel.onChartMovedTo(chart.lowestVisibleX)
            }
        })

        val backButton = binding.biometricChart.dateBackButton
        val nextButton = binding.biometricChart.dateNextButton

        // Each button press moves the chart by a fixed step of 7 on the x axis
        backButton.setOnClickListener {
            with(chart) {
                // A back press re-enables the next button if an earlier next press had disabled
                // it.
                if (!nextButton.isClickable) {
                    nextButton.isClickable = true
                    nextButton.alpha = 1f
                }
                val startIndex = lowestVisibleX
                val chartScrollPoint = startIndex - 7f

                moveViewToX(chartScrollPoint)

                // The check uses the position before the move. With xChartMin 0 and lowestVisibleX
                // 5, the chart is asked to move to -2, and because 5 <= 7 the back button is made
                // unclickable and dimmed to half alpha.
                if (startIndex <= xChartMin + 7f) {
                    backButton.isClickable = false
                    backButton.alpha = 0.5f
                }

                viewModel.onButtonPrevious()
                viewModel.setUserInteracted()
                viewModel.onChartMovedTo(chartScrollPoint)
            }
        }

        nextButton.setOnClickListener {
            with(chart) {
                // A next press re-enables the back button if an earlier back press had disabled
                // it.
                if (!backButton.isClickable) {
                    backButton.isClickable = true
                    backButton.alpha = 1f
                }
                val startIndex = lowestVisibleX
                val chartScrollPoint = startIndex + 7f

                moveViewToX(chartScrollPoint)

                // This mirrors the back check. With xChartMax 30 and lowestVisibleX 24, the chart
                // is asked to move to 31, and because 24 >= 23 the next button is disabled and
                // dimmed.
                if (startIndex >= xChartMax - 7f) {
                    nextButton.isClickable = false
                    nextButton.alpha = 0.5f
                }

                viewModel.onButtonNext()
                viewModel.setUserInteracted()
                viewModel.onChartMovedTo(chartScrollPoint)
            }
        }
    }

    /*
    HELPER METHODS
     */

    private fun shareExportedFile(uri: Uri) {

        val uriType = "text/csv"
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, this.type)
        }

        // The chooser lists apps that accept the URI as a shared stream with the CSV type.
        val intent = ShareCompat.IntentBuilder.from(this)
            .addStream(uri)
            .setType(uriType)
            .createChooserIntent()

        // The view intent is added as an extra entry in the chooser, next to the apps that accept
        // the stream.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(viewIntent))

        val packageManager = this.applicationContext.packageManager
        // Activities that resolve either the chooser intent or the view intent are combined, so
        // every package that might open the file receives read permission on the URI. A package
        // that resolves both intents is granted twice.
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) +
                packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            this.applicationContext.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        startActivity(intent)
    }

    /**
     * The description starts as the generic blood sugar string. When chart data exists, it is
     * replaced by the bracketed list that toString gives for the accessibility strings of the
     * points. Points with a null value, or a date outside the visible range computed from
     * startIndex, are left out. With no chart data, the generic string stays.
     */
    private fun setChartAccessibilityString(startIndex: Float) {
        binding.biometricChart.bloodGlucoseChart.contentDescription =
            getString(R.string.blood_sugar)

        viewModel.chartData.value?.let { chartData ->
            with(binding.biometricChart.bloodGlucoseChart) {
                val chartDataPoints = chartData.filter {
                    it.value != null && chartDataVisibleRange(startIndex, viewModel.chartData.value!!).contains(it.date)
                }
                val chartDataAccessibilityStrings = chartDataPoints.map { chartDataPoint ->
                    chartDataPoint.getAccessibilityString(this@BiometricHistoryActivity)
                }
                this.contentDescription = chartDataAccessibilityStrings.toString()
            }
        }
    }
}


private const val logTag = "Biometric History Fragment"
private const val csvMimeType = "text/csv"
