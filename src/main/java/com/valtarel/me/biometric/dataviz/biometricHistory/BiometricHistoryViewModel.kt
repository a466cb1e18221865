/*
 * ViewModel for a biometric history screen that collects the repository's history for the user's
 * first biometric type and keeps it sorted in historyItems. A MediatorLiveData narrows that list
 * by the selected meal relationship, and the chart points, filter options and date label are
 * derived from the result. isLandscape drives the expand/collapse icon and the orientation string
 * in every analytics event. Sharing downloads CSV bytes, writes them through the exporter and
 * emits either a Uri event or an error action.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.BiometricsHistoryDownloader
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.CsvExporter
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the history of the user's first biometric type, filters it by relationship to meal
 * and prepares the chart data so the view state can be set accordingly.
 */
class BiometricHistoryViewModel(
        private val repository: BiometricHistoryRepository,
        private val programUserRepository: ProgramUserRepository,
        private val fileExporter: CsvExporter,
        private val mobileEventLogger: MobileEventLogger,
        private val biometricsHistoryDownloader: BiometricsHistoryDownloader
) : ViewModel() {

    /**
     * Set once by filter selection or setUserInteracted; nothing here resets it.
     */
    var userInteracted = false
    /**
     * Last chart x position from onChartMovedTo; visibleRange reads it to find the on-screen
     * window.
     */
    var lowX: Float = 0f

    /**
     * Read once at construction; when it is null, init starts no collection, so historyItems never
     * gets a value.
     */
    val biometricType: BiometricType? = programUserRepository.programUser?.biometricTypes?.firstOrNull()

    private val historyItems = MutableLiveData<List<BiometricHistoryItem>>()
    val selectedSeries = MutableLiveData<RelationshipToMeal?>(null)
    val isLandscape = MutableLiveData(false)

    val expandCollapseButtonResource: LiveData<Int> =
            isLandscape.map {
                if (it) R.drawable.ic_collapse_diagonal else R.drawable.ic_expand_diagonal
            }
    /**
     * Either source recomputes the whole filtered list. Because selectedSeries starts as null, the
     * first active observer gets every item, or an empty list before history arrives. Example:
     * items [A before meal, B after meal] with BEFORE selected give [A].
     */
    val filteredHistoryItems: LiveData<List<BiometricHistoryItem>> = MediatorLiveData<List<BiometricHistoryItem>>().apply {
        addSource(selectedSeries) { value = historyItems.value.filterItems(selectedSeries = it) }
        addSource(historyItems) { value = it.filterItems(selectedSeries = selectedSeries.value) }
    }

    val exportedFileUri = SingleLiveEvent<Uri>()
    val exportError = SingleLiveAction()

    /**
     * Points come from the filtered items, but the x-axis dates come from the full history, so
     * choosing a filter leaves the axis span unchanged.
     */
    val chartData: LiveData<List<BloodGlucoseDataPoint>> = filteredHistoryItems.map {
        getBloodGlucoseChartData(it, getContinuousDateListForXAxis(historyItems.value.orEmpty()))
    }

    /**
     * NONE is always present so the "all" option stays. The set is built from the filtered list,
     * so while one series is selected it holds only NONE and that series.
     */
    val availableRelationshipsToMeal = filteredHistoryItems.map {
        mutableSetOf(RelationshipToMeal.NONE).apply { addAll(it.map { item -> item.relationshipToMeal }) }
    }
    val dateLabelString = MutableLiveData<String>()

    init {
        biometricType?.let { biometricType ->
            viewModelScope.launch {
                repository.getBiometricHistoryForType(biometricType).distinctUntilChanged()
                        .collect {
                            // distinctUntilChanged skips an equal list emitted twice in a row. The
                            // sort order comes from BiometricHistoryItem's own comparison.
                            historyItems.value = it.sortedDescending()
                        }
            }
        }
    }

    fun setUserInteracted() {
        userInteracted = true
    }

    /**
     * A null receiver counts as empty, and a null selection means no filtering.
     */
    private fun List<BiometricHistoryItem>?.filterItems(selectedSeries: RelationshipToMeal?): List<BiometricHistoryItem> {
        return (this ?: emptyList()).let { items ->
            if (selectedSeries == null) items
            else items.filter { it.relationshipToMeal == selectedSeries }
        }
    }

    /**
     * Only IOException is caught and turned into exportError. Setting the LiveData value here
     * works because viewModelScope runs on the main dispatcher.
     */
    private suspend fun exportCsv(bytes: ByteArray) {
        try {
            exportedFileUri.value = fileExporter.getCsvUri(bytes, CsvExporter.BLOOD_GLUCOSE)
        } catch (e: IOException) {
            Timber.e(e, "File export error")
            exportError.call()
        }
    }

    fun onShareClicked() {
        viewModelScope.launch {
            // A null download result sends exportError without calling the exporter.
            biometricsHistoryDownloader.download(programUserRepository.programUser!!, biometricType!!)?.let {
                exportCsv(it)
            } ?: run {
                exportError.call()
            }
        }
        // Runs right after the launch, so the click is logged before the download finishes,
        // whatever its result.
        mobileEventLogger.logButtonClicked("blood glucose details", orientation(), "share csv",eventName = "BLOOD_GLUCOSE_SHARE_BUTTON_CLICKED")
    }

    fun onButtonNext() {
        mobileEventLogger.logButtonClicked("blood glucose details", orientation(), "next date range", eventName = "BLOOD_GLUCOSE_NEXT_DATE_RANGE_BUTTON_CLICKED")
    }

    fun onButtonPrevious() {
        mobileEventLogger.logButtonClicked("blood glucose details", orientation(), "previous date range", eventName = "BLOOD_GLUCOSE_PREVIOUS_DATE_RANGE_BUTTON_CLICKED")
    }

    /**
     * The label is computed from the current chart points; with no points yet it gets an empty
     * list.
     */
    fun onChartMovedTo(x: Float) {
        lowX = x
        dateLabelString.value = getDateLabelFromXAxisPosition(x, chartData.value.orEmpty())
    }

    fun onExpandCollapseTapped() {
        // isLandscape starts as false, so it has a value here. The event names describe the new
        // state.
        val newState = !isLandscape.value!!
        mobileEventLogger.logButtonClicked("blood glucose details", orientation(), if (newState) "enter full screen" else "exit full screen", eventName = if (newState) "BLOOD_GLUCOSE_CHART_ENTER_FULL_SCREEN" else "BLOOD_GLUCOSE_CHART_EXIT_FULL_SCREEN")
        // Set after logging, so the logged orientation is the one before the toggle.
        isLandscape.value = newState
    }

    fun onFilterItemSelected(relationshipToMeal: RelationshipToMeal) {
        setUserInteracted()
        // NONE stands for "all" and is stored as null, which filterItems treats as no filter.
        if (relationshipToMeal == RelationshipToMeal.NONE) selectedSeries.value = null
        else selectedSeries.value = relationshipToMeal
        mobileEventLogger.logButtonClicked("blood glucose details", orientation(), "filter chart")
    }

    fun onPause() {
        Timber.d("blood glucose details onPause")
        mobileEventLogger.logOnPause("blood glucose details", orientation(), eventName = "BLOOD_GLUCOSE_VIEW_DISAPPEAR")
    }

    fun onResume() {
        Timber.d("blood glucose details onResume")
        mobileEventLogger.logOnResume("blood glucose details", orientation(), eventName = "BLOOD_GLUCOSE_VIEW_APPEAR")
    }

    fun onScrollChart() {
        mobileEventLogger.logScrolled("blood glucose details", orientation(), "blood glucose chart", eventName = "BLOOD_GLUCOSE_CHART_SCROLL")
    }

    fun onScrollList() {
        mobileEventLogger.logScrolled("blood glucose details", orientation(), "blood glucose readings list", eventName = "BLOOD_GLUCOSE_READING_LIST_SCROLL")
    }

    /**
     * Only points inside the visible date window that have a value are read out; with no chart
     * data the result is empty.
     */
    fun getVisibleChartDataForAccessibility(context: Context): List<String> = chartData.value
            ?.filter { it.date in visibleRange() && it.value != null }
            ?.map { it.getAccessibilityString(context) }.orEmpty()

    private fun visibleRange(): ClosedRange<Date> = chartDataVisibleRange(lowX, chartData.value!!)

    private fun orientation(): String = if (isLandscape.value!!) "landscape" else "portrait"
}
