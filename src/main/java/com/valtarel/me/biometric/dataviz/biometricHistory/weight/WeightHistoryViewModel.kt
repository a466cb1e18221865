/*
 * Backs a weight history screen: fetchWeightHistoryItems collects weight items from a repository
 * chosen by a feature flag and publishes both the list and derived chart points, which
 * onChartMovedTo then reads to build the date label. isLandscape drives the expand/collapse icon
 * and the orientation string on every analytics event. Sharing downloads the user's weight history
 * as bytes and turns them into a file Uri, signalling exportError when no bytes come back or the
 * export throws IOException.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.CsvExporter
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class WeightHistoryViewModel(
    private val mockRepository: WeightRepository,
    private val remoteRepository: WeightRepository,
    private val programUserRepository: ProgramUserRepository,
    private val fileExporter: CsvExporter,
    private val mobileEventLogger: MobileEventLogger,
    private val featureFlagRepository: FeatureFlagRepository,
    private val biometricsHistoryDownloader: BiometricsHistoryDownloader,
) : ViewModel() {

    var userInteracted = false
    val biometricType = BiometricType.WEIGHT
    val allWeightHistoryItems = MutableLiveData<List<WeightHistoryItem>>()
    val isLandscape = MutableLiveData(false)
    /**
     * Follows isLandscape, so toggling full screen swaps the icon: landscape shows collapse,
     * portrait shows expand.
     */
    val expandCollapseButtonResource =
        isLandscape.map { if (it) R.drawable.ic_collapse_diagonal else R.drawable.ic_expand_diagonal }
    val exportedFileUri = SingleLiveEvent<Uri>()
    val exportError = SingleLiveAction()

    val chartData: MutableLiveData<List<WeightDataPoint>> = MutableLiveData()
    /**
     * Last x reported by onChartMovedTo; stays 0 until the chart first moves.
     */
    var lowX = 0f
    val dateLabelString = MutableLiveData<String>()


    /**
     * The flag is read on each fetch, so a change takes effect on the next fetchWeightHistoryItems
     * call.
     */
    private fun selectRepository(): WeightRepository {
        val useMockRepository = featureFlagRepository.isFeatureFlagEnabled("New Me Tab Mock Data")
        return if (useMockRepository) mockRepository else remoteRepository
    }

    /**
     * Relies on isLandscape holding a non-null value; it starts as false and this class only sets
     * it to a Boolean.
     */
    private fun getOrientation() = if (isLandscape.value!!) "landscape" else "portrait"

    /**
     * Only IOException becomes exportError; other exceptions from getCsvUri propagate to the
     * coroutine.
     */
    private suspend fun exportCsv(csv: ByteArray) {
        try {
            exportedFileUri.value = fileExporter.getCsvUri(csv, CsvExporter.WEIGHT)
        } catch (e: IOException) {
            Timber.e(e, "File export error")
            exportError.call()
        }
    }

    fun fetchWeightHistoryItems() {
        viewModelScope.launch {
            val repository = selectRepository()
            // Each emission replaces the whole list and recomputes chartData from it, so the chart
            // tracks the latest list; the repository stays fixed for this collection.
            repository.getWeightHistoryItems().collect {
                allWeightHistoryItems.value = it
                chartData.value = getWeightChartData(allWeightHistoryItems.value ?: emptyList(),
                    getDateListForXAxis(allWeightHistoryItems.value ?: emptyList())
                )
            }
        }
    }

    fun setUserInteracted() {
        userInteracted = true
    }

    fun onButtonNext() {
        mobileEventLogger.logButtonClicked("weight details", getOrientation(), "next date range",
            eventName = "WEIGHT_NEXT_DATE_RANGE_BUTTON_CLICKED")
    }

    fun onButtonPrevious() {
        mobileEventLogger.logButtonClicked("weight details", getOrientation(), "previous date range",
            eventName = "WEIGHT_PREVIOUS_DATE_RANGE_BUTTON_CLICKED")
    }

    fun onChartMovedTo(x: Float) {
        lowX = x
        // Uses an empty list when no chart data has arrived yet.
        dateLabelString.value = getDateLabelFromXAxisPosition(x, chartData.value ?: emptyList())
    }

    fun onExpandCollapseTapped() {
        val enteringFullScreen = !isLandscape.value!!
        // Logged before isLandscape flips, so the event carries the orientation at tap time:
        // tapping in portrait logs "portrait" with "enter full screen", then isLandscape becomes
        // true.
        mobileEventLogger.logButtonClicked(
            "weight details", getOrientation(), if (enteringFullScreen) "enter full screen" else "exit full screen",
            eventName = if (enteringFullScreen) "WEIGHT_CHART_ENTER_FULL_SCREEN" else "WEIGHT_CHART_EXIT_FULL_SCREEN"
        )
        isLandscape.value = enteringFullScreen
    }

    fun onPause() {
        mobileEventLogger.logOnPause("weight details", getOrientation(),
            eventName = "WEIGHT_VIEW_DISAPPEAR")
    }

    fun onResume() {
        mobileEventLogger.logOnResume("weight details", getOrientation(),
            eventName = "WEIGHT_VIEW_APPEAR")
    }

    fun onScrollChart() {
        mobileEventLogger.logScrolled("weight details", getOrientation(), "weight chart",
            "WEIGHT_CHART_SCROLL")
    }

    fun onScrollList() {
        mobileEventLogger.logScrolled("weight details", getOrientation(), "weight readings list",
            "WEIGHT_READING_LIST_SCROLL")
    }

    fun onShareClicked() {
        viewModelScope.launch {
            // Requires programUser to be set, since it is force-unwrapped.
            val bytes = biometricsHistoryDownloader.download(programUserRepository.programUser!!, biometricType)
            if (bytes == null) exportError.call() else exportCsv(bytes)
        }
        // launch returns at once, so this event is logged before the download finishes.
        mobileEventLogger.logButtonClicked("weight details", getOrientation(), "share csv",
            eventName = "WEIGHT_SHARE_BUTTON_CLICKED")
    }

}
