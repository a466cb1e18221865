/*
 * Builds the state for a feed screen of widgets and logs its screen and UI events. fetchMeFeed
 * picks the mock or remote repository by a feature flag and collects its feed. It drops
 * blood-glucose widgets unless the program user has that biometric type. Widgets without data are
 * dropped or tagged with a pending care-program request, based on a remote flag and two enrollment
 * flows. The list is then ordered by the reorder repository's sort model and published through
 * widgetsState. sortableValues and refreshSortOrder let the reorder UI read the widget keys and
 * re-sort what is already shown, without fetching again.
 */
package com.valtarel.me.me.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bolts.Task
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.common.TaskReadWrite
import com.valtarel.me.enums.HealthTrackerEnum
import com.valtarel.me.enums.Type
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequestStatus
import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsRepository
import com.valtarel.me.me.reorderwidgets.WidgetKey
import com.valtarel.me.me.reorderwidgets.WidgetSorter
import com.valtarel.me.me.reorderwidgets.toWidgetKeys
import com.valtarel.me.me.repository.MeRepository
import com.valtarel.me.me.repository.MeRepositoryResult
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.tasks.model.PhysicalActivityTask
import com.valtarel.me.tasks.repository.TaskReadWritesRepository
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.di.getUserSessionScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.core.scope.get
import timber.log.Timber

/**
 * Both repositories have the same MeRepository type, so each fetch can swap between mock and
 * remote data without changing the rest of the pipeline.
 */
class MeViewModel(
    private val mockRepository: MeRepository,
    private val remoteRepository: MeRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val firebaseFlagChecker: FirebaseFlagChecker,
    private val programUserRepository: ProgramUserRepository,
    private val sortOrderRepository: ReorderWidgetsRepository,
    private val widgetSorter: WidgetSorter,
    private val mobileEventLogger: MobileEventLogger,
    private val healthTopicsRepository: HealthTopicRepository,
    private val wellframeApiRepository: WellframeApiRepository,
) : ViewModel() {
    /**
     * Resolved once at construction from the user-session Koin scope under a named qualifier, so
     * later reads and writes go to that per-user preference file.
     */
    val userPrefs: SharedPreferences =
        getUserSessionScope().get(SharedPreferences::class.java, named("PER_USER_PREFERENCES"))
    /**
     * Stays null until the cache task started by fetchMeFeed succeeds, and also stays null when
     * today's cached tasks hold no physical-activity entry.
     */
    var physicalActivityTask: PhysicalActivityTask? = null
    /**
     * The priority-ordered, filtered widget list before the sort model is applied; it is replaced
     * on each non-empty feed result.
     */
    var sortedWithRequestedPrograms: List<Widget> = emptyList()

    // Weight and blood pressure programs with health visualization, only while health topics exist
    val biometricVisualizationPrograms: Flow<List<CareProgram>> =
        wellframeApiRepository.allCareProgramsStateFlow.map {
            when (it) {
                is RepositoryResponse.RepositorySuccess -> {
                    // This is a one-off snapshot of the health topics, so a change in health
                    // topics alone does not re-run the filter; the result only updates when the
                    // care-programs flow emits again.
                    val hasHealthTopics = healthTopicsRepository.healthTopicsStateFlow.value.isNotEmpty()
                    // The comparison with true means a null healthVisualization counts as not
                    // enabled.
                    it.value.filter { program ->
                        program.healthVisualization == true &&
                            (program.biometricType == TrackerBiometricType.WEIGHT ||
                                program.biometricType == TrackerBiometricType.BLOOD_PRESSURE) &&
                            hasHealthTopics
                    }
                }

                else -> {
                    // Loading or failed responses give an empty list rather than keeping the last
                    // successful one.
                    emptyList()
                }
            }
        }

    /**
     * Not cached: every read and write goes straight to the per-user preferences, and the default
     * is false when the key has never been set.
     */
    var trackerPreference: Boolean
        get() = userPrefs.getBooleanPref("show_health_tracker_tile", false)
        set(value) {
            userPrefs.setBooleanPref("show_health_tracker_tile", value)
        }

    /**
     * Loading is the initial state, and also the state while a fetch runs if widgets are not
     * already shown; Empty means the feed came back with no section items.
     */
    sealed class UiState {
        object Loading : UiState()
        data class ShowWidgets(val widgets: List<Widget>) : UiState()
        object Empty : UiState()
        object Error : UiState()
    }

    /**
     * Starting in Loading lets the screen show progress before fetchMeFeed is first called.
     */
    private val _uiState = MutableLiveData<UiState>(UiState.Loading)
    val widgetsState: LiveData<UiState>
        get() = _uiState

    /**
     * Kept only in memory for the reorder flow; nothing here writes it to the reorder repository.
     */
    private val _currentWidgetOrder = MutableLiveData<List<WidgetKey>>()

    /**
     * Null until the first non-empty feed arrives; it then holds the widget keys in priority
     * order, before the saved or default sort is applied.
     */
    val sortableValues = MutableStateFlow<Array<WidgetKey>?>(null)

    /**
     * Unwraps each cached TaskReadWrite with get() and keeps the first one whose type is physical
     * activity; a null result list leaves the field null.
     */
    private fun onCacheTaskSuccess(task: Task<List<TaskReadWrite>>) {
        val cachedTasks = task.result
        this.physicalActivityTask = cachedTasks?.map { it.get() }
            ?.find { it.type == Type.PHYSICAL_ACTIVITY } as PhysicalActivityTask?
    }

    private fun getActiveRepository(): MeRepository {
        // The flag is checked on every call, so switching it takes effect on the next fetch, not
        // on the one already collecting.
        return if (featureFlagRepository.isFeatureFlagEnabled("New Me Tab Mock Data")) {
            mockRepository
        } else {
            remoteRepository
        }
    }

    private fun sortWidgets(
        showWidgets: UiState.ShowWidgets,
        allExistingWidgets: List<WidgetKey>,
    ): UiState.ShowWidgets {
        // The reorder repository builds a sort model from the keys of every widget currently in
        // the list, and the sorter arranges the widgets to match it.
        val sortedWidgets =
            widgetSorter.sortWidgetListFromSortModel(
                showWidgets.widgets,
                sortOrderRepository.getDefaultOrSavedSortOrder(allExistingWidgets),
            )

        return UiState.ShowWidgets(sortedWidgets)
    }

    fun fetchMeFeed() {
        // This cache lookup runs independently of the feed fetch below and is not awaited, so
        // physicalActivityTask may be filled before or after the widgets appear.
        TaskReadWritesRepository.getCacheTask(DateUtil.getToday())
            .onSuccess(::onCacheTaskSuccess)

        // The safe call yields a null uuid when there is no program user at all, and that case
        // goes straight to Error without fetching.
        programUserRepository.programUser?.uuid.let { uuid ->
            if (uuid == null) {
                _uiState.value = UiState.Error
            } else {
                viewModelScope.launch {
                    // Widgets already shown stay visible instead of switching back to Loading.
                    if (_uiState.value !is UiState.ShowWidgets) {
                        _uiState.value = UiState.Loading
                    }

                    try {
                        // flowOn moves only the upstream repository work to IO; collection stays
                        // on the viewModelScope dispatcher, which is what allows setting
                        // _uiState.value directly inside collect.
                        getActiveRepository().fetchMeTabFeed().flowOn(Dispatchers.IO)
                            .collect { meRepositoryResult ->
                                when (meRepositoryResult) {
                                    is MeRepositoryResult.FetchedMeFeed -> {
                                        if (meRepositoryResult.sectionItems.isEmpty()) {
                                            _uiState.value = UiState.Empty
                                        } else {
                                            val expandedList =
                                                meRepositoryResult.sectionItems.toMutableList()
                                            val programUser = programUserRepository.programUser
                                            // The != true check also removes blood-glucose widgets
                                            // when programUser or its biometricTypes is null; for
                                            // example, a user whose types hold only WEIGHT loses
                                            // every BloodGlucose widget.
                                            if (programUser?.biometricTypes?.contains(BiometricType.BLOOD_GLUCOSE) != true) {
                                                //Filter out blood glucose data
                                                expandedList.removeAll { it.dataType is DataType.BloodGlucose }
                                            }
                                            // Sorting by priority happens before filtering, so the
                                            // surviving widgets keep their relative priority
                                            // order. Widgets with data are always kept. Empty ones
                                            // are all dropped when the remote flag is off.
                                            sortedWithRequestedPrograms =
                                                expandedList.sortedBy { it.priority }
                                                    .mapNotNull { widget ->
                                                        if (widget.values.data.isNullOrEmpty()) {
                                                            // There is no useful data, so we need to check if these trackers' programs are requested/active
                                                            if (!firebaseFlagChecker.isProgressScreenHealthTrackersEnabled()) {
                                                                null
                                                            } else {
                                                                // When the request LiveData has no value yet, the
                                                                // empty widget is returned unchanged whatever its
                                                                // data type, so it is shown without a request
                                                                // attached.
                                                                val programRequests =
                                                                    healthTopicsRepository.careProgramRequestLiveData.value
                                                                        ?: return@mapNotNull widget
                                                                // Only empty Weight and BloodPressure widgets can
                                                                // survive this branch; every other data type is
                                                                // dropped.
                                                                when (widget.dataType) {
                                                                    is DataType.Weight -> {
                                                                        val matchingRequest =
                                                                            programRequests.firstOrNull { request ->
                                                                                request.careProgram?.careProgramMapping?.biometricType == TrackerBiometricType.WEIGHT && request.status == CareProgramRequestStatus.REQUESTED
                                                                            }
                                                                        // This reads the current value of an eagerly started
                                                                        // StateFlow, which is false until the first
                                                                        // care-programs emission. A widget kept only because
                                                                        // of enrollment gets a null careProgramRequest.
                                                                        if (matchingRequest != null || isUserEnrolledInWeightProgram.value) {
                                                                            widget.copy(
                                                                                careProgramRequest = matchingRequest
                                                                            )
                                                                        } else null
                                                                    }

                                                                    is DataType.BloodPressure -> {
                                                                        val matchingRequest =
                                                                            programRequests.firstOrNull { request ->
                                                                                request.careProgram?.careProgramMapping?.biometricType == TrackerBiometricType.BLOOD_PRESSURE && request.status == CareProgramRequestStatus.REQUESTED
                                                                            }
                                                                        // Same rule as the weight case: a REQUESTED
                                                                        // blood-pressure request, or an enrolled
                                                                        // blood-pressure program, keeps the empty widget.
                                                                        if (matchingRequest != null || bloodPressureProgramEnrolled.value) {
                                                                            widget.copy(
                                                                                careProgramRequest = matchingRequest
                                                                            )
                                                                        } else null
                                                                    }

                                                                    else -> null
                                                                }
                                                            }
                                                        } else {
                                                            widget
                                                        }
                                                    }

                                            // The keys go to sortableValues in priority order,
                                            // before sorting, while the published state uses the
                                            // sorted list.
                                            UiState.ShowWidgets(sortedWithRequestedPrograms).let {
                                                val widgetKeys = it.widgets.toWidgetKeys()
                                                sortableValues.value = widgetKeys.toTypedArray()
                                                _uiState.value = sortWidgets(
                                                    it,
                                                    widgetKeys,
                                                )
                                            }
                                        }
                                    }

                                    else -> _uiState.value = UiState.Error
                                }
                            }
                    } catch (e: Exception) {
                        // Any exception thrown by the repository flow or by the mapping above ends
                        // the fetch in Error, even if widgets were shown before.
                        _uiState.value = UiState.Error
                    }
                }
            }
        }
    }

    /**
     * True when at least one weight program in the health-topics repository's program list is
     * ENROLLED; any non-success response gives false. Eager sharing starts collecting as soon as
     * the ViewModel is built, so fetchMeFeed can read .value without subscribing.
     */
    val isUserEnrolledInWeightProgram: StateFlow<Boolean> = healthTopicsRepository.allCareProgramsStateFlow.map {
        when (it) {
            is RepositoryResponse.RepositorySuccess -> {
                val weightPrograms = it.value.filter { careProgram ->
                    careProgram.biometricType == TrackerBiometricType.WEIGHT
                }
                weightPrograms.isNotEmpty() && weightPrograms.any { program -> program.status == CareProgramEnrollmentStatus.ENROLLED }
            }

            else -> {
                false
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    /**
     * Mirrors the weight flow for blood-pressure programs, with the same eager start and initial
     * value of false.
     */
    private val bloodPressureProgramEnrolled = healthTopicsRepository.allCareProgramsStateFlow.map {
        when (it) {
            is RepositoryResponse.RepositorySuccess -> {
                val bpPrograms = it.value.filter { careProgram ->
                    careProgram.biometricType == TrackerBiometricType.BLOOD_PRESSURE
                }
                bpPrograms.isNotEmpty() && bpPrograms.any { program -> program.status == CareProgramEnrollmentStatus.ENROLLED }
            }

            else -> {
                false
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    /**
     * Returns an empty list until saveCurrentWidgetOrder has been called at least once.
     */
    fun getCurrentWidgetOrder(): List<WidgetKey> = _currentWidgetOrder.value ?: emptyList()

    fun saveCurrentWidgetOrder(widgetOrder: List<WidgetKey>) {
        _currentWidgetOrder.value = widgetOrder
    }

    /**
     * Paired with onResume, using the same screen name so the appear and disappear events can be
     * matched.
     */
    fun onPause() {
        Timber.d("ME_FEED onPause")
        mobileEventLogger.logOnPause(screenName = "ME_FEED", eventName = "ME_FEED_DISAPPEAR")
    }

    fun onResume() {
        Timber.d("ME_FEED onResume")
        mobileEventLogger.logOnResume(screenName = "ME_FEED", eventName = "ME_FEED_APPEAR")
    }

    /**
     * Both when expressions are exhaustive over HealthTrackerEnum, so adding an enum value breaks
     * compilation until a screen name and an event name are given for it.
     */
    fun onHealthTrackerWidgetClicked(source: HealthTrackerEnum) {
        mobileEventLogger.logButtonClicked(
            screenName = when(source) {
                HealthTrackerEnum.PROGRESS_TAB -> "ME_FEED"
                HealthTrackerEnum.REORDER_WIDGETS -> "your widgets"
            },
            uiElementName = "button",
            eventName = when(source) {
                HealthTrackerEnum.PROGRESS_TAB -> "PROGRAM_USER-TAPPED_PROGRESS_ADD_TRACKERS_PROGRESS_SCREEN"
                HealthTrackerEnum.REORDER_WIDGETS -> "PROGRAM_USER-TAPPED_PROGRESS_ADD_TRACKERS_YOUR_WIDGETS"
            }
        )
    }

    /**
     * The three scroll handlers differ only in eventName; all of them log against the same screen
     * and scroll-view element.
     */
    fun onScrolledToBottom() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "me feed",
            uiElement = "scroll view",
            eventName = "ME_FEED_SCROLLED_TO_BOTTOM")
    }

    fun onScrollUp() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "me feed",
            uiElement = "scroll view",
            eventName = "ME_FEED_SCROLLED_UP")
    }

    fun onScrollDown() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "me feed",
            uiElement = "scroll view",
            eventName = "ME_FEED_SCROLLED_DOWN")
    }

    /**
     * Each widget click handler logs a button click with its own element name and event name on
     * the same screen.
     */
    fun onWeightWidgetClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "weight widget",
            eventName = "ME_FEED_WEIGHT_WIDGET_CLICKED")
    }

    fun onBloodPressureWidgetClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "blood pressure widget",
            eventName = "ME_FEED_BLOOD_PRESSURE_WIDGET_CLICKED")
    }

    fun onMaternityProcedureWidgetClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "maternity procedure subscription widget",
            eventName = "ME_FEED_MATERNITY_PROCEDURE_SUBSCRIPTION_WIDGET_CLICKED")
    }

    fun onBloodSugarWidgetClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "blood sugar widget",
            eventName = "ME_FEED_BLOOD_SUGAR_WIDGET_CLICKED")
    }

    fun onWidgetSortIconClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "widget sort icon",
            eventName = "ME_FEED_WIDGET_SORT_ICON_CLICKED")
    }

    /**
     * Logged as a UI event, not a button click, with the sort sheet as the element; it pairs with
     * onWidgetSortSheetAppeared.
     */
    fun onWidgetSortSheetDisappeared() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "widget sort sheet",
            uiElement = "button",
            eventName = "ME_FEED_WIDGET_SORT_SHEET_DISAPPEARED")
    }

    fun onWidgetSortSheetAppeared() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "widget sort sheet",
            uiElement = "button",
            eventName = "ME_FEED_WIDGET_SORT_SHEET_APPEARED")
    }

    fun onEditGeneralProcedureDateButtonClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "edit general procedure button",
            eventName = "ME_FEED_EDIT_GENERAL_PROCEDURE_BUTTON_CLICKED")
    }

    fun onEditDischargeDateButtonClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "edit discharge date button",
            eventName = "ME_FEED_EDIT_DISCHARGE_DATE_BUTTON_CLICKED")
    }

    fun onChecklistInfoButtonClicked() {
        mobileEventLogger.logButtonClicked(
            "ME_FEED",
            "",
            uiElementName = "checklist info button",
            eventName = "ME_FEED_CHECKLIST_INFO_BUTTON_CLICKED")
    }

    fun onChecklistInfoSheetAppeared() {
        mobileEventLogger.logUiEvent(
            "ME_FEED",
            "",
            uiElementName = "checklist info sheet",
            uiElement = "view",
            eventName = "ME_FEED_CHECKLIST_INFO_SHEET_APPEARED")
    }

    /**
     * Does nothing unless widgets are currently shown. Otherwise it asks the reorder repository
     * for the sort order again, using the displayed widgets' own keys, so a changed order is
     * applied without refetching the feed.
     */
    fun refreshSortOrder() {
        _uiState.value.let {
            if (it is UiState.ShowWidgets) {
                _uiState.value =
                    sortWidgets(
                        it,
                        it.widgets.toWidgetKeys(),
                    )
            }
        }
    }
}
