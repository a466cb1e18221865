/*
 * Shows a user's weight history as a horizontally scrollable line chart above a newest-first list,
 * both fed by WeightHistoryViewModel LiveData after onCreate starts the fetch. The chart's left
 * edge is reported to the view model through onChartMovedTo from drags, from the back and next
 * buttons (which step 7 x-units) and from the first jump to the newest data. Once userInteracted
 * is set, new chart data restores that stored lowX instead of jumping to the end. Each move also
 * rebuilds the chart's content description from the history items dated in view. Landscape mode
 * adds a WeightHistoryFragment over the root view, Back and Up collapse it before leaving, and an
 * exported CSV Uri is shared through a chooser.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityWeightHistoryBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.InfoBottomSheetFragment
import com.valtarel.me.me.InfoBottomSheetViewModel
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.showToast
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val weightHistoryTag = "Weight History Fragment"
private const val csvMimeType = "text/csv"

class WeightHistoryActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; every other method reads it, so none of them may run before
     * setContentView has returned.
     */
    private lateinit var binding: ActivityWeightHistoryBinding

    /**
     * Koin-provided AndroidX ViewModel, so it outlives configuration changes and keeps lowX,
     * userInteracted and isLandscape across recreation.
     */
    private val viewModelDelegate: WeightHistoryViewModel by viewModel()

    /**
     * Uses the chart's current left edge; called after every chart translate.
     */
    fun setChartAccessibilityString() {
        setChartAccessibilityString(binding.biometricChart.weightChart.lowestVisibleX)
    }

    /**
     * Builds the chart's spoken description for the window starting at startIndex: it collects the
     * dates of chart points that inVisibleDateRange accepts, keeps the history items whose reading
     * date equals one of them, sorts those oldest first, drops repeats of the same millisecond and
     * appends each item's accessibilityString.
     */
    fun setChartAccessibilityString(startIndex: Float) {
        val datePointsInView = mutableListOf<Date>()
        val visibleWeightHistoryItems = mutableListOf<WeightHistoryItem>()
        // Both this and the history value below use !!, so the method throws if called before the
        // view model has posted chart data and history items.
        val chartDataPoints = binding.biometricChart.viewModel?.chartData?.value!!
        chartDataPoints.forEach {
            if (inVisibleDateRange(startIndex, it)) {
                datePointsInView.add(it.date)
            }
        }
        val allHistoryItems = getViewModel().allWeightHistoryItems.value!!
        allHistoryItems.forEach {
            // Matching is Date equality, so a history item only counts if its time equals a chart
            // point's date to the millisecond.
            if (it.dateOfReadingAsDate in datePointsInView) {
                visibleWeightHistoryItems.add(it)
            }
        }

        if (visibleWeightHistoryItems.size > 1) {
            visibleWeightHistoryItems.sortBy { entry -> entry.dateOfReadingAsDate }
        }

        // Keep only one item per reading time
        val seen = HashSet<Long>()
        val finalWeightHistory = ArrayList<WeightHistoryItem>()
        visibleWeightHistoryItems.forEach{
            // sortBy is stable, so among items with the same timestamp the first one in the view
            // model's list is kept; two readings at 08:00 give one entry.
            if (seen.add(it.dateOfReadingAsDate.time)) {
                finalWeightHistory.add(it)
            }
        }

        // Reset before appending so repeated calls replace the text; with items A and B the result
        // is "Weight history chart A B".
        binding.biometricChart.weightChart.contentDescription = "Weight history chart"
        finalWeightHistory.forEach {
            binding.biometricChart.weightChart.contentDescription = binding.biometricChart.weightChart.contentDescription.toString() +" "+it.accessibilityString
        }

    }

    /**
     * Steps the chart one 7-unit page back, re-enabling the next button. The edge check uses the
     * position before the move: with xChartMin 0 and lowestVisibleX 5 the chart moves to -2, 5 <=
     * 7 disables this button and the reported target becomes minDatePosition; from 20 it moves to
     * 13 and stays enabled.
     */
    private fun onPreviousClicked(
        nextBtn: AppCompatImageButton,
        weightChart: LineChart,
        activity: WeightHistoryActivity,
        view: View
    ) {
        if (!nextBtn.isClickable) {
            nextBtn.isClickable = true
            nextBtn.alpha = 1f
        }
        val lowestVisibleX = weightChart.lowestVisibleX
        var targetX = lowestVisibleX - 7f
        weightChart.moveViewToX(targetX)
        if (lowestVisibleX <= (weightChart.xChartMin + 7f)) {
            view.isClickable = false
            view.alpha = 0.5f
            val chartDataPoints = activity.getViewModel().chartData.value!!
            targetX = minDatePosition(chartDataPoints)
        }
        // The view model hears the button press, the interaction flag and the new left edge before
        // the description is rebuilt from that same target.
        activity.getViewModel().onButtonPrevious()
        activity.getViewModel().setUserInteracted()
        activity.getViewModel().onChartMovedTo(targetX)
        activity.setChartAccessibilityString(targetX)
    }

    /**
     * Mirror of onPreviousClicked. With xChartMax 100, a left edge of 86 meets the 86 threshold,
     * so this button is disabled and the target clamps to the last page; from 80 the target is 87
     * and the button stays enabled.
     */
    private fun onNextClicked(
        backBtn: AppCompatImageButton,
        weightChart: LineChart,
        activity: WeightHistoryActivity,
        view: View
    ) {
        if (!backBtn.isClickable) {
            backBtn.isClickable = true
            backBtn.alpha = 1f
        }
        val lowestVisibleX = weightChart.lowestVisibleX
        var targetX = lowestVisibleX + 7f
        weightChart.moveViewToX(targetX)
        if (lowestVisibleX >= (weightChart.xChartMax - 14f)) {
            view.isClickable = false
            view.alpha = 0.5f
            val chartDataPoints = activity.getViewModel().chartData.value!!
            // maxDatePosition - 7 + 1 is the same last-page offset (xMax - 6) that the first chart
            // load uses in onCreate.
            targetX = maxDatePosition(chartDataPoints) - 7f + 1
        }
        activity.getViewModel().onButtonNext()
        activity.getViewModel().setUserInteracted()
        activity.getViewModel().onChartMovedTo(targetX)
        activity.setChartAccessibilityString(targetX)

    }

    companion object {

        fun getStartingIntent(context: Context): Intent {
            return Intent(context, WeightHistoryActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: every later step reaches views through binding.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_weight_history
        )
        // Lets the layout's data-binding expressions observe LiveData and update with this
        // activity's lifecycle.
        binding.lifecycleOwner = this

        binding.viewModel = getViewModel()

        // Starting the fetch before the observers are attached loses nothing, since LiveData hands
        // the latest value to each new observer.
        getViewModel().fetchWeightHistoryItems()

        val weightChart = binding.biometricChart.weightChart
        styleChart(weightChart, this)

        setupList(binding)
        setupChart(binding)

        observeOrientation()



        // Runs on every chart data emission; data!! throws if a null value is ever posted.
        getViewModel().chartData.observe(this, Observer { data ->
            binding.biometricChart.weightChart.updateChartData(data!!, this)
            // Until the user drags or presses a button, each load jumps to the newest data and
            // disables the next button, since there is nothing later to show.
            if (!getViewModel().userInteracted) {
                val lineData = data.getLineData(this)
                weightChart.moveViewToX(lineData.xMax)
                val nextBtn = binding.biometricChart.dateNextButton
                nextBtn.isClickable = false
                nextBtn.alpha = 0.5f
                // The left edge reported is xMax - 6, the same last-page position onNextClicked
                // clamps to.
                getViewModel().onChartMovedTo(lineData.xMax - 6f)
                setChartAccessibilityString(lineData.xMax - 6f)
            } else {
                // After any interaction the chart is put back at the left edge the view model last
                // stored, rather than at the end.
                weightChart.moveViewToX(getViewModel().lowX)
                setChartAccessibilityString(getViewModel().lowX)
            }
        })

        // Null values are ignored, so only a real Uri opens the share sheet.
        getViewModel().exportedFileUri.observe(this) { uri: Uri? ->
            if (uri != null) {
                shareExportedFile(uri)
            }
        }

        // The emitted value is not read; every emission shows the same toast.
        getViewModel().exportError.observe(this) {
            showToast(R.string.download_error)
        }

        setUpToolbar().withTitle(R.string.weight).withUpButton()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun observeOrientation() {
        // Locks the screen to the requested orientation and adds or removes the fullscreen
        // fragment to match.
        getViewModel().isLandscape.observe(this, Observer { landscape ->
            if (landscape) {
                // Set screen orientation to landscape
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                // Start fragment
                if (supportFragmentManager.findFragmentByTag("Weight History Fragment") == null) {
                // Only reached when no fragment with this tag exists, so a repeated true value or
                // a fragment restored by the FragmentManager does not stack a second copy.
                supportFragmentManager.beginTransaction()
                    .add(
                        binding.biometricHistoryRootView.id,
                        WeightHistoryFragment(),
                        "Weight History Fragment"
                    )
                    .commit()
                }

                // Describes what the button will do next, so it reads "Collapse" while fullscreen
                // and "Expand" otherwise.
                binding.biometricChart.expandCollapseButton.contentDescription = "Collapse weight chart"
            } else {
                // Set screen orientation to portrait
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                // remove fragment
                val fragment = supportFragmentManager.findFragmentByTag("Weight History Fragment")
                // Does nothing when no fragment is attached, as on the first portrait emission.
                fragment?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }

                binding.biometricChart.expandCollapseButton.contentDescription = "Expand weight chart"
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(
            R.menu.weight_details_screen_menu,
            menu
        )
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item other than the info action, including the toolbar's home button, is handled
        // as Up navigation.
        if (item.itemId == R.id.action_info) {
            val title = getString(R.string.about_weight_info_sheet_title)
            val text = getString(R.string.about_weight_info_sheet_description)
            val btnLabel = getString(R.string.btn_dialog_ok)
            val bottomSheetFragment =
                InfoBottomSheetFragment(InfoBottomSheetViewModel(
                    R.drawable.control_info,
                    title,
                    text,
                    null,
                    btnLabel,
                    MobileEventLogger()
                ))
            bottomSheetFragment.show(supportFragmentManager, "Weight Info Sheet")
        }
        else {
            onSupportNavigateUp()
        }

        // Always reports the item as handled.
        return true
    }

    /**
     * Opens a chooser that offers sending the CSV as a stream alongside a plain view intent for
     * the same Uri.
     */
    private fun shareExportedFile(uri: Uri) {
        val fileIntent = Intent(Intent.ACTION_VIEW)
        fileIntent.setDataAndType(uri, fileIntent.type)
        val intent = ShareCompat.IntentBuilder(this)
            .addStream(uri)
            .setType("text/csv")
            .createChooserIntent()
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(fileIntent))
        // Grant read access on the file to every app that may handle it
        val packageManager = this.applicationContext.packageManager
        // Both the chooser and the view intent are resolved, so every app either path might launch
        // is found.
        val intentResolved = packageManager.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY)
        val fileResolved = packageManager.queryIntentActivities(fileIntent,
            PackageManager.MATCH_DEFAULT_ONLY)
        val resInfos = (intentResolved+fileResolved)
        for (resInfo in resInfos) {
            val packageName = resInfo.activityInfo.packageName
            // Each resolved package gets read access to the Uri; without it the receiving app
            // could not open the file.
            this.applicationContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
    }

    private fun subscribeToListData(adapter: WeightHistoryListAdapter) {
        val historyItemList: LiveData<List<WeightHistoryItem>> = getViewModel().allWeightHistoryItems
        historyItemList.observe(this, Observer { weightItems ->
            val sortedList = weightItems.sortedByDescending { entry ->  entry.dateOfReadingAsDate }
            adapter.submitList(sortedList)
        })
    }

    private fun setupList(binding: ActivityWeightHistoryBinding) {
        val adapter = WeightHistoryListAdapter()
        val list = binding.weightHistoryDataList
        list.let {
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only SETTLING is reported, which RecyclerView enters when a fling continues
                    // after the finger lifts, so slow drags are not counted.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        getViewModel().onScrollList()
                    }
                }
            })
        }
        // Subscribed after the adapter is attached, so the first emission has a list to fill.
        subscribeToListData(adapter)
    }

    private fun getViewModel(): WeightHistoryViewModel {
        return viewModelDelegate
    }

    private fun setupChart(binding: ActivityWeightHistoryBinding) {
        val weightChart = binding.biometricChart.weightChart
        weightChart.onChartGestureListener = object : OnChartGestureListener {

            // Only a completed drag counts as a chart scroll and as user interaction; taps, flings
            // and pinches leave userInteracted unchanged.
            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    getViewModel().onScrollChart()
                    getViewModel().setUserInteracted()
                }
            }

            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {
            }

            override fun onChartDoubleTapped(me: MotionEvent?) {
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
            }

            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            // Fires on each drag step, keeping the view model's left edge and the description in
            // step with the chart.
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                val lowestVisibleX = weightChart.lowestVisibleX
                getViewModel().onChartMovedTo(lowestVisibleX)
                setChartAccessibilityString()
            }
        }

        val backBtn = binding.biometricChart.dateBackButton
        val nextBtn = binding.biometricChart.dateNextButton

        // Each button is handed the other one so that moving away from an edge can re-enable it.
        backBtn.setOnClickListener { view -> onPreviousClicked(nextBtn, weightChart, this, view) }

        nextBtn.setOnClickListener { view -> onNextClicked(backBtn, weightChart, this, view) }
    }

    override fun onBackPressed() {
        // If the chart is currently fullscreen, redirect back pressed to collapse chart
        if(getViewModel().isLandscape.value == true) {
            getViewModel().onExpandCollapseTapped()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through onBackPressed so that in landscape it collapses the chart before
        // leaving.
        onBackPressed()
        return true
    }

    override fun onPause() {
        MoveViewJob.getInstance(null, 0f, 0f, null, null)
        // The view model is told of the pause before the activity's own onPause runs; onResume
        // forwards after super.
        getViewModel().onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().onResume()
    }
}
