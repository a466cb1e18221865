/*
 * Drives a blood pressure details screen: it collects readings from one of two repositories,
 * chosen by a feature flag, publishes them sorted by date for the list and rebuilds a
 * BloodPressureChartViewModel from them. refresh copies the chart's visible-range labels, button
 * states and accessibility text into LiveData. It runs after each new collection and after the
 * chart reports a new visible range through onChartMovedTo. isBloodPressureLandscape supplies the
 * screen variant to every logging call and is toggled by onExpandCollapseTapped, while sharing
 * downloads history bytes for the program user and turns them into a CSV Uri or an error event.
 */
package com.valtarel.me.me.bloodpressure

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.BiometricsHistoryDownloader
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.CsvExporter
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.io.IOException
import kotlinx.coroutines.launch
import timber.log.Timber

class BloodPressureViewModel(
    private val mockRepository: BloodPressureRepository,
    private val remoteRepository: BloodPressureRepository,
    private val programUserRepository: ProgramUserRepository,
    private val fileExporter: CsvExporter,
    private val featureFlagRepository: FeatureFlagRepository,
    private val mobileEventLogger: MobileEventLogger,
    private val biometricsHistoryDownloader: BiometricsHistoryDownloader
) : ViewModel() {

    /**
     * Starts false so orientationName and onExpandCollapseTapped can force-unwrap its value; a
     * null value would make them throw.
     */
    val isBloodPressureLandscape = MutableLiveData(false)

    /**
     * Landscape true maps to the collapse icon, false to the expand icon.
     */
    val expandCollapseButtonResource: LiveData<Int> = isBloodPressureLandscape.map {
        if (it) R.drawable.ic_collapse_diagonal else R.drawable.ic_expand_diagonal
    }

    val biometricType = BiometricType.BLOOD_PRESSURE

    val allBloodPressureListItems = MutableLiveData<List<BloodPressureItem>>()

    val dateLabelString = MutableLiveData<String>()

    val systolicLabelString = MutableLiveData<String>()

    val diastolicLabelString = MutableLiveData<String>()

    val chartContentDescription = MutableLiveData<String>()

    val exportedFileUri = SingleLiveEvent<Uri>()

    val exportError = SingleLiveAction()

    val isPrevEnabled = MutableLiveData<Boolean>(false)

    val isNextEnabled = MutableLiveData<Boolean>(false)

    /**
     * Replaced, not updated, on each collection in fetchBloodPressureHistoryItems; starting with
     * an empty list keeps it non-null for refresh and onChartMovedTo before any data arrives.
     */
    var chartViewModel = BloodPressureChartViewModel(emptyList())


    /**
     * The flag is read on every fetch, so a change takes effect on the next call to
     * fetchBloodPressureHistoryItems.
     */
    private fun selectRepository(): BloodPressureRepository {

        val isFeatureEnabled = featureFlagRepository.isFeatureFlagEnabled("New Me Tab Mock Data")

        if (isFeatureEnabled) {
            return mockRepository
        }
        else {
            return remoteRepository
        }
    }

    private fun orientationName() : String {
        if (isBloodPressureLandscape.value!!) {
            return "landscape"
        }
        else {
            return "portrait"
        }
    }

    /**
     * Each emission of the flow replaces the list, the chart and all labels; collection runs in
     * viewModelScope until the flow completes or the view model is cleared.
     */
    fun fetchBloodPressureHistoryItems() {
        viewModelScope.launch {
            val repo = selectRepository()
            val flow = repo.getBloodPressureItems()
            flow.collect { all ->
                val sorted = all.sortedBy { it.dateOfReadingAsDate }
                allBloodPressureListItems.value = sorted

                // The chart is built from the readings in the order they were received
                chartViewModel = BloodPressureChartViewModel(all)

                refresh()
            }
        }
    }

    /**
     * Must run after chartViewModel is replaced or its visible range changes, since these LiveData
     * fields hold copied values that do not follow the chart by themselves.
     */
    internal fun refresh() {
        dateLabelString.value = chartViewModel.getVisibleRangeDateString()
        systolicLabelString.value = chartViewModel.getVisibleBloodPressureRangeString(BloodPressureChartViewModel.BloodPressureType.SYSTOLIC)
        diastolicLabelString.value = chartViewModel.getVisibleBloodPressureRangeString(BloodPressureChartViewModel.BloodPressureType.DIASTOLIC)

        isNextEnabled.value = chartViewModel.isNextRangeButtonEnabled()
        isPrevEnabled.value = chartViewModel.isPreviousRangeButtonEnabled()
        chartContentDescription.value = chartViewModel.getAccessibilityString()
    }

    /**
     * Only logs the tap; in this class the visible range changes only through onChartMovedTo.
     */
    fun onButtonNext() {
        mobileEventLogger.logButtonClicked(
            screenName =  "blood pressure details",
            uiElementName = "next date range",
            screenVariant = orientationName(),
            eventName = "BLOOD_PRESSURE_NEXT_DATE_RANGE_BUTTON_CLICKED"
        )
    }

    fun onButtonPrevious() {
        mobileEventLogger.logButtonClicked(
            screenName =  "blood pressure details",
            uiElementName = "previous date range",
            screenVariant = orientationName(),
            eventName = "BLOOD_PRESSURE_PREVIOUS_DATE_RANGE_BUTTON_CLICKED"
        )
    }

    /**
     * Both bounds are set before refresh so labels and button states are computed from the new
     * range together.
     */
    fun onChartMovedTo(lowX: Float, highX: Float) {
        chartViewModel.visibleRangeMinX = lowX
        chartViewModel.visibleRangeMaxX = highX
        refresh()
    }

    fun onExpandCollapseTapped() {
        // The flipped value picks the log wording before it is stored, so orientationName still
        // reports the orientation the tap was made from.
        val value = !isBloodPressureLandscape.value!!

        var button_action : String
        var event_name : String

        if (value) {
            button_action = "enter full screen"
            event_name = "BLOOD_PRESSURE_CHART_ENTER_FULL_SCREEN"
        }
        else {
            button_action = "exit full screen"
            event_name = "BLOOD_PRESSURE_CHART_EXIT_FULL_SCREEN"
        }

        mobileEventLogger.logButtonClicked(
            screenName =  "blood pressure details",
            uiElementName = button_action,
            screenVariant = orientationName(),
            eventName = event_name
        )

        // Stored last so the logged screen variant is the orientation before the tap.
        isBloodPressureLandscape.value = value
    }

    /**
     * Uses logOnResume with a disappear event name; only the event name tells it apart from
     * onResume.
     */
    fun onPause() {
        mobileEventLogger.logOnResume(
            screenName =  "blood pressure details",
            screenVariant = orientationName(),
            eventName = "BLOOD_PRESSURE_VIEW_DISAPPEAR"
        )
    }

    fun onResume() {
        mobileEventLogger.logOnResume(
            screenName =  "blood pressure details",
            screenVariant = orientationName(),
            eventName = "BLOOD_PRESSURE_VIEW_APPEAR"
        )
    }

    fun onScrollChart() {
        mobileEventLogger.logScrolled(
            screenName =  "blood pressure details",
            screenVariant = orientationName(),
            uiElementName = "blood pressure chart",
            eventName = "BLOOD_PRESSURE_CHART_SCROLL"
        )
    }

    fun onScrollList() {
        mobileEventLogger.logScrolled(
            screenName =  "blood pressure details",
            screenVariant = orientationName(),
            uiElementName = "blood pressure readings list",
            eventName = "BLOOD_PRESSURE_READING_LIST_SCROLL"
        )
    }

    /**
     * The logging below runs right away, before the launched download finishes.
     */
    fun onShareClicked() {
        viewModelScope.launch {
            // Throws inside the coroutine if no program user is loaded.
            val programUser = programUserRepository.programUser!!
            var bytes = biometricsHistoryDownloader.download(programUser, biometricType)

            // A null download result sends exportError to the view instead of a Uri.
            if (bytes == null) {
                exportError.call()
            }
            else {
                exportCsv(bytes)
            }
        }

        mobileEventLogger.logButtonClicked(
            screenName =  "blood pressure details",
            uiElementName = "share csv",
            screenVariant = orientationName(),
            eventName = "BLOOD_PRESSURE_SHARE_BUTTON_CLICKED"
        )
    }



    /**
     * On success exportedFileUri fires; on IOException the error is logged and exportError fires;
     * other exceptions are not caught here.
     */
    private suspend fun exportCsv(bytes: ByteArray) {
        try {
            exportedFileUri.value = fileExporter.getCsvUri(bytes, CsvExporter.BLOOD_PRESSURE)
        }
        catch (e: IOException) {
            Timber.e(e, "File export error")
            exportError.call()
        }
    }
}
