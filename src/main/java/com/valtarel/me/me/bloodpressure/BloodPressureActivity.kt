/*
 * Drives the blood pressure detail screen by binding its layout to BloodPressureViewModel,
 * fetching the history and showing it newest first in a list. Chart drags, in-range translations
 * and the previous and next buttons are forwarded to the view model as visible ranges. Two
 * LiveData values drive the screen back: isBloodPressureLandscape locks the orientation and adds
 * or removes the expanded chart fragment, and exportedFileUri opens a share chooser. Resume and
 * pause are passed on to the view model, and Back in landscape collapses the chart instead of
 * leaving.
 */
package com.valtarel.me.me.bloodpressure

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import com.valtarel.me.databinding.ActivityBloodPressureBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.InfoBottomSheetFragment
import com.valtarel.me.me.InfoBottomSheetViewModel
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The chooser is typed with this MIME type so that targets able to accept CSV are offered.
 */
private const val CSV_MIME_TYPE = "text/csv"

/**
 * The same tag is used to add, look up and remove the landscape fragment, so all three uses must
 * agree.
 */
const val BLOOD_PRESSURE_FRAGMENT = "Blood Pressure Fragment"

class BloodPressureActivity : AppCompatActivity() {
    private val viewModel by viewModel<BloodPressureViewModel>()
    private lateinit var binding: ActivityBloodPressureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blood_pressure)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Starting the fetch before the observers exist loses nothing, because LiveData delivers
        // its latest value when an observer is registered.
        viewModel.fetchBloodPressureHistoryItems()

        setupRecyclerView()
        setupChartListeners()
        observeOrientation()
        // Null URIs are ignored, and each non-null emission opens a new share chooser.
        viewModel.exportedFileUri.observe(this) {
            it?.let { uri -> shareExportedFile(uri) }
        }

        setUpToolbar()
            .withTitle(R.string.blood_pressure)
            .withUpButton()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.blood_pressure_details_menu, menu)
        return true
    }

    /**
     * Any item other than the info action, including the toolbar Up button, goes through
     * onSupportNavigateUp to onBackPressed, so in landscape it collapses the chart.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_info) {
            InfoBottomSheetFragment(InfoBottomSheetViewModel(
                R.drawable.control_info,
                getString(R.string.about_blood_pressure_info_sheet_title),
                getString(R.string.about_blood_pressure_info_sheet_description),
                null,
                btnOkName = getString(R.string.btn_dialog_ok),
                logger = MobileEventLogger()
            )).show(supportFragmentManager, "Blood Pressure Info Sheet")
            true
        } else {
            onSupportNavigateUp()
        }
    }

    private fun setupRecyclerView() {
        val listAdapter = BloodPressureListAdapter()

        with(binding.bloodPressureDataList) {
            adapter = listAdapter
            this.layoutManager =
                LinearLayoutManager(this@BloodPressureActivity, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the settling state is reported, which happens once per fling after the
                    // finger lifts, not on every drag frame or on idle.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        viewModel.onScrollList()
                    }
                }
            })
        }

        subscribeToListData(listAdapter)
    }

    private fun subscribeToListData(listAdapter: BloodPressureListAdapter) {
        viewModel.allBloodPressureListItems.observe(this) {
            // Each emission is re-sorted so the newest reading comes first, whatever order the
            // view model supplies.
            listAdapter.submitList(it.sortedByDescending { listItem ->
                listItem.dateOfReadingAsDate
            })
        }

    }

    private fun setupChartListeners() {
        val chart = binding.bloodPressureChart.bloodPressureDetailedChart
        // Reports drags and in-range translations of the chart to the view model
        chart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                // Only the end of a drag is reported, so pinch-zooms and taps do not count as
                // scrolling.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    viewModel.onScrollChart()
                }
            }
            override fun onChartLongPressed(me: MotionEvent?) {}
            override fun onChartDoubleTapped(me: MotionEvent?) {}
            override fun onChartSingleTapped(me: MotionEvent?) {}
            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float,
            ) {}
            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

            // Reports only while the visible window lies strictly inside the chart bounds. For
            // example, with xChartMax 30, a highestVisibleX of 30 returns early and nothing is
            // sent.
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                val highestVisibleX = chart.highestVisibleX
                val maxX = chart.xChartMax
                if (highestVisibleX >= maxX) {
                    // already at the upper edge of the chart
                    return
                }

                val lowestVisibleX = chart.lowestVisibleX
                val minX = chart.xChartMin
                if (lowestVisibleX <= minX) {
                    // already at the lower edge of the chart
                    return
                }

                viewModel.onChartMovedTo(chart.lowestVisibleX, chart.highestVisibleX)
            }
        }
        // On click/tap event handler for the back button of the blood pressure chart
        binding.bloodPressureChart.bpDateBackButton.setOnClickListener{
            // The view model is told about the button before its chart model is asked for the new
            // start. The reported range always spans 7 x-units, so a minX of 14 reports 14 to 21.
            viewModel.onButtonPrevious()
            val minX = viewModel.chartViewModel.getPreviousVisibleRangeMinX()
            chart.moveViewToX(minX)
            viewModel.onChartMovedTo(minX, minX + 7.0F)
        }

        // On click/tap event handler for the next button of the blood pressure chart
        binding.bloodPressureChart.bpDateNextButton.setOnClickListener{
            // Mirrors the back button, using the next visible range, with the same fixed width of
            // 7.
            viewModel.onButtonNext()
            val minX = viewModel.chartViewModel.getNextVisibleRangeMinX()
            chart.moveViewToX(minX)
            viewModel.onChartMovedTo(minX, minX + 7.0F)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun observeOrientation() {
        // Runs on every change and again when the activity is recreated, so both branches act only
        // when work is actually needed.
        viewModel.isBloodPressureLandscape.observe(this) { isLandscape ->
            if (isLandscape) { // landscape ; chart expanded
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // After recreation the fragment manager has already restored the fragment, so it
                // is added only when none is present.
                if (supportFragmentManager.findFragmentByTag(BLOOD_PRESSURE_FRAGMENT) == null) {
                    supportFragmentManager
                        .beginTransaction()
                        .add(
                            binding.bloodPressureRootView.id,
                            BloodPressureFragment(),
                            BLOOD_PRESSURE_FRAGMENT
                        )
                        .commit()
                }

                binding.bloodPressureChart.expandCollapseButton
                    .contentDescription = "Collapse blood pressure chart"
            } else { // portrait ; chart collapsed
                // Removes the fragment only if one was found, so a portrait value while already
                // collapsed commits nothing.
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val bloodPressureFragment = supportFragmentManager
                    .findFragmentByTag(BLOOD_PRESSURE_FRAGMENT)
                if (bloodPressureFragment != null) {
                    supportFragmentManager
                        .beginTransaction()
                        .remove(bloodPressureFragment)
                        .commit()
                }

                binding.bloodPressureChart.expandCollapseButton
                    .contentDescription = "Expand blood pressure chart"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        MoveViewJob.getInstance(
            null,
            0.0F, 0.0F, null, null
        )
        // The view model is paused before the superclass handles onPause.
        viewModel.onPause()
        super.onPause()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * In landscape, collapses the chart instead of leaving the screen
     */
    override fun onBackPressed() {
        // A null value counts as portrait, so Back leaves the screen normally.
        if (viewModel.isBloodPressureLandscape.value == true) {
            viewModel.onExpandCollapseTapped()
        } else {
            super.onBackPressed()
        }
    }

    private fun shareExportedFile(uri: Uri) {
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.setDataAndType(uri, viewIntent.type)

        // Passing the view intent as an initial intent lets the chooser offer viewers next to the
        // share targets.
        val initialIntents = arrayOf(viewIntent)

        val shareIntent = ShareCompat.IntentBuilder(this)
            .addStream(uri)
            .setType(CSV_MIME_TYPE)
            .createChooserIntent()

        shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)

        // grant read access on the URI to every app that can handle it
        applicationContext.packageManager.apply {
            // MATCH_DEFAULT_ONLY limits the results to activities that accept the default
            // category, which are the ones a chooser can launch. A package found by both queries
            // is simply granted access twice.
            val shareResolutions =
                queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val viewResolutions =
                queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)

            (shareResolutions + viewResolutions).forEach { info ->
                applicationContext.grantUriPermission(
                    info.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }

        // The chooser is started only after the grants, so the chosen app can read the URI as soon
        // as it opens.
        startActivity(shareIntent)
    }
}
