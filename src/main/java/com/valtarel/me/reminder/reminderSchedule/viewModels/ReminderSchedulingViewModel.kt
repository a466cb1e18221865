/*
 * Drives the screen for creating or editing a patient reminder, which is either a basic reminder
 * or a medication reminder. One component view model per form section (name or title, repeat,
 * dates, months, days, times, time adder) is built from the initial reminder, and
 * collectItemViewModels puts them in display order. Flows from those components feed two loops:
 * one passes each new value to every component's updateVisibility, and one rebuilds the visible
 * item list and the save-button state. On save, the visible components validate, copy their values
 * in order into a freshly built reminder, and the matching repository call runs. Save and delete
 * results are reported through reminderSaveFlow, and the screen's clicks go out through
 * componentClickEvent.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.base.BusEvent
import com.valtarel.me.common.recycler.ItemViewModel
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.RepositoryResponse.RepositoryError
import com.valtarel.me.model.RepositoryResponse.RepositorySuccess
import com.valtarel.me.model.Type
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.medication.model.MedicationSearchMetaData
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.reminder.reminderSchedule.getNextTime
import com.valtarel.me.util.toLocalDate
import com.valtarel.me.util.toYearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

/**
 * Takes the reminder to edit, or a blank one to create, plus the repositories and the logging
 * facade. The flag checker chooses between medication search and a plain name field, and supplies
 * the search limits at the end of the class.
 */
class ReminderSchedulingViewModel(
    val initialReminder: PatientReminder,
    private val medicationReminderRepository: MedicationReminderRepository,
    private val basicReminderRepository: BasicReminderRepository,
    val reminderLoggerFacade: ReminderLoggerFacade,
    val firebaseFlagChecker: FirebaseFlagChecker
) : ViewModel() {

    companion object {
        const val MEDICATION_NAME_ITEM = 0
        const val TITLE_DESCRIPTION_ITEM = 1
        const val REPEAT_ITEM = 2
        const val SINGLE_DATE_ITEM = 3
        const val START_END_ITEM = 4
        const val MULTI_TIME_ITEM = 5
        const val TIME_ADDER_ITEM = 6
        const val CUSTOM_INTERVAL_ITEM = 7
        const val DAYS_OF_WEEK = 8
        const val DAY_OF_MONTH = 9
        const val DAY_OF_MONTH_WARNING = 10
    }

    /**
     * Save and delete progress as seen by the screen. ValidationError carries the failing
     * component's position among the visible components, in the order that collectItemViewModels
     * returns them.
     */
    sealed class EditState {
        object Editing : EditState()
        object Success : EditState()
        object Loading : EditState()
        object ServerError : EditState()
        class ValidationError(val index: Int, val vm: ReminderItemViewModel) : EditState()

        companion object {
            /**
             * Turns a repository result into a final state: RepositorySuccess becomes Success and
             * RepositoryError becomes ServerError.
             */
            fun from(repositoryResponse: RepositoryResponse<*>): EditState {
                return when (repositoryResponse) {
                    is RepositorySuccess -> Success
                    is RepositoryError -> ServerError
                }
            }
        }
    }

    /**
     * A reminder that already has a server id is being edited rather than created, and this choice
     * fixes the menu label, the action bar title and whether saving adds or updates.
     */
    private val editing = initialReminder.serverId != null
    /**
     * Starts enabled when creating and disabled when editing, so an existing reminder can only be
     * saved after updateSaveButtonEnabled sees a change.
     */
    private val saveButtonEnabled_ = MutableStateFlow(!editing)
    /**
     * Computed on every read, so each access rebuilds a reminder from the current components
     * through hasUnsavedChanges.
     */
    val shouldShowUnsavedChangesDialog
        get() = hasUnsavedChanges()
    val shouldShowStopTakingDialog: Boolean = initialReminder.shouldShowStopTakingDialog()

    val isEditing
        get() = editing
    val actionBarTitle: Int = initialReminder.actionBarTitle(editing)
    val menuItemName = if (editing) R.string.save else R.string.create

    /**
     * The screen collects componentClickEvent; the component callbacks below emit into this flow
     * from viewModelScope coroutines, because emit suspends.
     */
    val componentClickEvents = MutableSharedFlow<ComponentClickEvent>()
    val componentClickEvent: SharedFlow<ComponentClickEvent> = componentClickEvents

    private val editState = MutableStateFlow<EditState>(EditState.Editing)
    val reminderSaveFlow: StateFlow<EditState> = editState

    private val medicationNameComponentVM = MedicationNameComponentViewModel(
        reminderLoggerFacade
    ) { initialReminder.name }
    /**
     * Used as the name component instead of medicationNameComponentVM when
     * isMedicationSearchEnabled is set; both read their starting text from the initial reminder's
     * name.
     */
    var medSearchViewModel =
        MedicationSearchComponentViewModel(reminderLoggerFacade) { initialReminder.name }
    /**
     * With replay = 1 a collector that subscribes late still receives the most recent result list
     * from searchMedications.
     */
    private val filteredResultsMutable = MutableSharedFlow<List<MedicationSearchResults>>(replay = 1)
    val filteredResults: SharedFlow<List<MedicationSearchResults>> = filteredResultsMutable

    /**
     * For an existing medication reminder this starts as its own name and med id, with empty
     * strings when either is missing. buildReminder keeps the id only while the typed name still
     * matches this name.
     */
    var userSelectedMedicationSearchResult: MedicationSearchResults? =
        if (initialReminder is MedicationReminder) {
            MedicationSearchResults(
                initialReminder.name ?: "",
                initialReminder.medicationSearchMetaData?.medId ?: ""
            )
        } else {
            null
        }

    private val titleDescriptionVM: TitleDescriptionComponentViewModel =
        TitleDescriptionComponentViewModel(
            existingTitle = initialReminder.name,
            existingNote = initialReminder.note,
            noteIsEditable = initialReminder.noteIsEditable,
            logger = reminderLoggerFacade
        )

    /**
     * Its state drives visibility and is also the first combined input in subscribeForUpdatingUI.
     */
    val repeatVM: RepeatComponentViewModel = RepeatComponentViewModel(
        initialReminder.repeatComponentOption,
        reminderLoggerFacade
    ) {
        viewModelScope.launch {
            componentClickEvents.repeatClickEmitter()
        }
    }
    /**
     * The stored start date passes through resolveStartDate, so a date that is today or in the
     * past opens as tomorrow.
     */
    private val singleDateVM = SingleDateComponentViewModel(
        existingDate = initialReminder.startDate?.let { it.toLocalDate() }.resolveStartDate(),
        editing = editing,
        logger = reminderLoggerFacade,
    ) {
        viewModelScope.launch {
            componentClickEvents.singleDateClickEmitter(it)
        }
    }

    /**
     * Both dates are moved forward by the resolve helpers before they reach the component, so an
     * old reminder opens with dates in the future.
     */
    private val startEndDateVM = StartEndDateComponentViewModel(
        existingStartDate = initialReminder.startDate?.let { it.toLocalDate() }.resolveStartDate(),
        existingEndDate = initialReminder.endDate?.let { it.toLocalDate() }.resolveEndDate(),
        editing = editing,
        onStartDateClick = {
            viewModelScope.launch {
                componentClickEvents.startDateClickEmitter(it)
            }
        },
        onEndDateClick = {
            viewModelScope.launch {
                componentClickEvents.endDateClickEmitter(it)
            }
        },
        logger = reminderLoggerFacade
    )

    /**
     * Holds the time rows in the order they were added; sortTimeComponents produces the displayed
     * order. Adding or deleting a row replaces the whole list, which restarts the combine loop in
     * subscribeForUpdatingUI.
     */
    var timeVMs: MutableStateFlow<List<TimeComponentViewModel>> = MutableStateFlow(listOf())
    /**
     * Only the number of rows is passed on to the visibility loop, as TimeCount, so components can
     * react to how many times exist.
     */
    private val timeCounts: Flow<TimeCount> = timeVMs.map { TimeCount(it.size) }

    private val timeAdderVM: TimeAdderComponentViewModel = TimeAdderComponentViewModel(
        logger = reminderLoggerFacade,
        onComponentClick = {
            viewModelScope.launch {
                componentClickEvents.timeAdderClickEmitter()
            }
        }
    )

    private val customIntervalVM: CustomIntervalComponentViewModel =
        CustomIntervalComponentViewModel(
            existingType = initialReminder.repeatType,
            initialInterval = initialReminder.repeatInterval,
            logger = reminderLoggerFacade
        )

    /**
     * For a MONTHLY reminder the first repeat value is taken as the day of the month, and other
     * repeat types use day 1. For example, with a stored start of this month, day 5 and today
     * being the 10th, resolveStartMonth returns next month.
     */
    val startEndMonthVM: StartEndMonthComponentViewModel =
        StartEndMonthComponentViewModel(
            onStartMonthClick = {
                viewModelScope.launch {
                    componentClickEvents.startMonthClickEmitter()
                }
            },
            onEndMonthClick = {
                viewModelScope.launch {
                    componentClickEvents.endMonthClickEmitter()
                }
            },
            existingStartMonth = initialReminder.startDate?.let { it.toYearMonth() }
                .resolveStartMonth(
                    if (initialReminder.repeatType == RepeatType.MONTHLY) {
                        initialReminder.repeatValues?.firstOrNull()
                    } else {
                        1
                    }
                ),
            existingEndMonth = initialReminder.endDate?.let { it.toYearMonth() }
        )

    private val daysOfWeekVM = DaysOfWeekComponentViewModel(
        existingDays = initialReminder.repeatValues,
        logger = reminderLoggerFacade
    )

    /**
     * The first repeat value is read as the existing day of the month, whatever the repeat type
     * is.
     */
    val dayOfMonthComponentVM = DayOfMonthComponentViewModel(
        logger = reminderLoggerFacade,
        onComponentClick = {
            viewModelScope.launch {
                componentClickEvents.dayOfMonthClickEmitter()
            }
        },
        existingDay = initialReminder.repeatValues?.firstOrNull()
    )

    private val dayOfMonthWarningVM = DayOfMonthWarningComponentViewModel()

    /**
     * Holds an index into data; addTimeComponentToView sets it to the last index so the screen can
     * scroll there.
     */
    var scrollState = MutableStateFlow(0)

    /**
     * Refreshed by refreshVisibleItems and holds only components whose shouldShow is true.
     */
    private val itemsData: MutableLiveData<List<ItemViewModel>> = MutableLiveData(listOf())
    val data: LiveData<List<ItemViewModel>>
        get() = itemsData

    /**
     * Snapshot built from the components at the end of init, after the first time rows exist;
     * hasUnsavedChanges compares against it.
     */
    private val _savedReminder: PatientReminder?
    private fun buildReminder(): PatientReminder {
        val reminder: PatientReminder = when (initialReminder.type) {
            Type.BASIC_REMINDER -> BasicReminder(initialReminder.serverId)
            else -> MedicationReminder(initialReminder.serverId)
        }.apply {
            seenByProgramUser = initialReminder.seenByProgramUser
            clientId = initialReminder.clientId
            repeatInterval = 1
            repeatValues = mutableListOf()
        }

        val updaters: List<ReminderItemViewModel> = collectItemViewModels()
            .filter { it.shouldShow }

        updaters.forEach {
            it.updateReminder(reminder)
        }
        // Example: with a selected result named "A" and id "7", a reminder named "A" gets id "7";
        // if the name was edited to "B", the metadata gets an empty id.
        userSelectedMedicationSearchResult?.let {
            if (reminder is MedicationReminder) {
                    reminder.medicationSearchMetaData =
                        if (reminder.name == it.name)
                            MedicationSearchMetaData(it.medId)
                        else MedicationSearchMetaData("")

            }
        }

        return reminder
    }

    /**
     * The list order is the display order and also the index used by ValidationError. Exactly one
     * name component comes first: the title and note component when the reminder shows notes,
     * otherwise the search component when the flag is on, otherwise the plain name field. Sorted
     * time rows and then the time adder always come last.
     */
    private fun collectItemViewModels(): List<ReminderItemViewModel> {
        return listOf<ReminderItemViewModel>(
            if (initialReminder.shouldShowNotes()) {
                titleDescriptionVM
            } else if (firebaseFlagChecker.isMedicationSearchEnabled)
                medSearchViewModel
            else {
                medicationNameComponentVM
            },
            repeatVM,
            customIntervalVM,
            singleDateVM,
            startEndDateVM,
            startEndMonthVM,
            daysOfWeekVM,
            dayOfMonthComponentVM,
            dayOfMonthWarningVM
        ) + sortTimeComponents() + timeAdderVM
    }

    // A start month whose chosen day has already passed moves on to next month.
    private fun YearMonth?.resolveStartMonth(dayOfMonth: Int?): YearMonth? {
        // Without both a stored month and a day no start month is given. For a chosen date on or
        // before today, the result is the month after the current one, not the month after the
        // stored one.
        if (this != null && dayOfMonth != null) {
            // LocalDate.of throws DateTimeException when the day does not exist in that month.
            val chosenDate = LocalDate.of(year, month, dayOfMonth)
            val today = LocalDate.now()
            if (today >= chosenDate) {
                return YearMonth.now().plusMonths(1)
            }
            return this
        }
        return null
    }

    // An end date not later than tomorrow is moved to the day after tomorrow.
    private fun LocalDate?.resolveEndDate(): LocalDate? {
        // Example: on the 10th, a stored end date of the 11th is not later than tomorrow, so the
        // component gets the 12th, while the 20th is kept.
        this ?: return null

        val fullyResolvedEndDate = this
        val endDateMustBeOnOrAfter = LocalDate.now().plusDays(1)
        if (fullyResolvedEndDate <= endDateMustBeOnOrAfter) {
            return endDateMustBeOnOrAfter.plusDays(1)
        }
        return fullyResolvedEndDate
    }

    // A start date not later than today is moved to tomorrow.
    private fun LocalDate?.resolveStartDate(): LocalDate? {
        this ?: return null

        // Example: on the 10th, a stored start of the 10th or earlier becomes the 11th, and the
        // 15th is kept.
        val fullyResolvedStartDate = this
        val startDateMustBeAfter = LocalDate.now()
        if (fullyResolvedStartDate <= startDateMustBeAfter) {
            return startDateMustBeAfter.plusDays(1)
        }
        return fullyResolvedStartDate
    }

    /**
     * Returns the time rows sorted by their time value; sortedBy is stable, so equal times keep
     * their insertion order. Each row is told its sorted position and whether it is a duplicate.
     */
    private fun sortTimeComponents(): List<TimeComponentViewModel> {
        val times = timeVMs.value.sortedBy {
            it.timeState.value
        }
        times.forEachIndexed { i, vm ->
            vm.updateVisibility(TimePosition(i))
            var shouldShowErrorForComponent = false
            // Groups rows by time and flags only the last row of each group, in insertion order.
            // Example: a 9:00, b 8:00, c 9:00 sort to b, a, c at positions 0 to 2, and only c is
            // marked as an error. The warning is logged once for each flagged row.
            timeVMs.value.groupBy {
                it.timeState.value
            }.values.filter {
                it.size > 1
            }.forEach {
                if (it.lastOrNull()?.id == vm.id) {
                    reminderLoggerFacade.logWarningDuplicateTimes(it)
                    shouldShowErrorForComponent = true
                }
            }
            vm.updateVisibility(TimeError(shouldShowErrorForComponent))
        }
        return times
    }

    /**
     * True only when the reminder built now differs in content both from the initial reminder and
     * from the snapshot taken at init. The comparison uses hasSameContentAs, not identity, so a
     * freshly built object with equal content counts as unchanged.
     */
    private fun hasUnsavedChanges(): Boolean {
        val currentNewValueToSave = buildReminder()
        return !initialReminder.hasSameContentAs(currentNewValueToSave)
                && _savedReminder?.hasSameContentAs(currentNewValueToSave) == false
    }

    /**
     * Republishes the visible components. sortTimeComponents runs inside collectItemViewModels, so
     * every refresh also recomputes time positions and duplicate flags.
     */
    internal fun refreshVisibleItems() {
        itemsData.value = collectItemViewModels()
            .filter {
                it.shouldShow
            }
    }

    /**
     * Time rows have to exist before the observers start and before the snapshot is built, so that
     * _savedReminder includes them.
     */
    init {
        // Each stored time is rebuilt from its hour and minute only.
        if (!initialReminder.times.isNullOrEmpty()) {
            initialReminder.times?.forEach {
                addTimeComponentToView(
                    LocalTime.of(it.hour, it.minute)
                )
            }
        } else {
            // When there are no stored times, one row is added using the time that getNextTime
            // picks for an empty list.
            timeVMs.value.getNextTime().let {
                addTimeComponentToView(it)
            }
        }
        // Both observers start flow collections in viewModelScope and return without waiting, so
        // they stay active until the scope is cancelled.
        viewModelScope.launch {
            observeVisibilityChanges()
            subscribeForUpdatingUI()
        }

        _savedReminder = buildReminder()
    }

    /**
     * Posts a ReminderCreatedEvent on the default EventBus only after a successful response, and
     * only once validateAndSave has recorded a type. Edits count as well as new reminders.
     */
    internal fun postCreatedEvent(response: RepositoryResponse<Unit>) {
        if (response is RepositorySuccess && savedType != null)
            savedType?.let {
                EventBus.getDefault().post(BusEvent.ReminderCreatedEvent(it))
            }
    }

    /**
     * Set by validateAndSave to the type of the reminder it sent and read by postCreatedEvent; it
     * stays null until a save has passed validation.
     */
    @Suppress("PrivatePropertyName")
    private var savedType: Type? = null
    /**
     * Starts the save in viewModelScope and returns immediately; the result arrives through
     * editState.
     */
    private fun saveBasicReminder(
        originalReminder: BasicReminder,
        newValueToSave: BasicReminder,
        isEditing: Boolean
    ) {
        viewModelScope.launch {
            basicReminderSaveAction(
                isEditing = isEditing,
                basicReminderRepository = basicReminderRepository,
                originalReminder = originalReminder,
                newValueToSave = newValueToSave
            )
        }
    }

    private fun saveMedicationReminder(
        originalReminder: MedicationReminder,
        newValueToSave: MedicationReminder,
        isEditing: Boolean
    ) {
        viewModelScope.launch {
            medicationReminderSaveAction(
                isEditing = isEditing,
                medicationReminderRepository = medicationReminderRepository,
                originalReminder = originalReminder,
                newValueToSave = newValueToSave
            )
        }
    }

    /**
     * The reminder is built before validation, so it reflects the values as they stand when save
     * is tapped.
     */
    private fun validateAndSave() {
        val nextValueToBeSavedToTheServer = buildReminder()

        // mapIndexed validates every visible component instead of stopping at the first failure,
        // so each one can show its own error. If several fail, editState keeps the last failing
        // one.
        val allValidationSuccessful = collectItemViewModels()
            .filter { it.shouldShow }
            .mapIndexed { i, vm ->
                val isValid = vm.validate()
                if (!isValid) {
                    editState.value = EditState.ValidationError(i, vm)
                }
                isValid
            }.all { it }

        // On failure the items are republished so the components' validation errors appear, and
        // nothing is sent.
        if (!allValidationSuccessful) {
            refreshVisibleItems()
            return
        }

        // The casts hold because buildReminder creates the same kind of object as the initial
        // reminder's type.
        editState.value = EditState.Loading

        // Note: nextValueToBeSavedToTheServer is fully constructed here. All visible item VMs
        // have copied their data to it in order.
        when (nextValueToBeSavedToTheServer.type) {
            Type.BASIC_REMINDER -> saveBasicReminder(
                initialReminder as BasicReminder,
                nextValueToBeSavedToTheServer as BasicReminder,
                editing
            )
            Type.MEDICATION_REMINDER -> saveMedicationReminder(
                initialReminder as MedicationReminder,
                nextValueToBeSavedToTheServer as MedicationReminder,
                editing
            )
        }

        // Recorded after the save coroutine has been launched; postCreatedEvent reads it once the
        // repository response is in.
        savedType = nextValueToBeSavedToTheServer.type

    }

    /**
     * Each of the six flows gets its own collector. Every emitted value goes to every component's
     * updateVisibility, time rows included, and each component decides whether that value concerns
     * it.
     */
    private fun CoroutineScope.observeVisibilityChanges() {
        listOf(
            repeatVM.state,
            startEndMonthVM.startMonth,
            dayOfMonthComponentVM.dayOfMonthState,
            customIntervalVM.timeframeSelectedStateFlow,
            timeCounts,
            dayOfMonthComponentVM.visibilityState
        ).forEach {
            it.onEach { value ->
                collectItemViewModels().forEach {
                    it.updateVisibility(value)
                }
            }.launchIn(this)
        }
    }

    /**
     * A new combine is launched for each timeVMs list, because each time row's timeState has to be
     * among the inputs. combine runs only after every input has emitted at least once, and then
     * runs again whenever any input emits.
     */
    private fun CoroutineScope.subscribeForUpdatingUI() {
        // The name input follows the same flag as collectItemViewModels, so the save button
        // responds to whichever name component is shown.
        timeVMs.onEach { vms ->
            val medicationNameFlow =
                if (firebaseFlagChecker.isMedicationSearchEnabled)
                    medSearchViewModel.query
                else
                    medicationNameComponentVM.name

            val flows = listOf<Flow<Any?>>(
                repeatVM.state,
                startEndDateVM.startDate,
                startEndDateVM.endDate,
                singleDateVM.date,
                startEndMonthVM.startMonth,
                startEndMonthVM.endMonth,
                daysOfWeekVM.daySelectedText.asFlow(),
                titleDescriptionVM.title.asFlow(),
                medicationNameFlow.asFlow(),
                dayOfMonthComponentVM.dayOfMonthState,
                customIntervalVM.timeframeSelectedStateFlow,
                customIntervalVM.countSelectedStateFlow,
                timeVMs
            ).plus(vms.map { it.timeState })
                .plus(dayOfMonthComponentVM.visibilityState)
            // The save button is updated before the list is refreshed; both use the components'
            // current values, not the combined values.
            combine(flows) {
                updateSaveButtonEnabled()
                refreshVisibleItems()
            }.launchIn(this)
        }.launchIn(this)
    }

    /**
     * Time errors are ignored for a one-time reminder. Otherwise any row whose error state is true
     * or null disables saving, even when there are unsaved changes.
     */
    internal fun updateSaveButtonEnabled() {
        val timesValid = when {
            repeatVM.state.value == RepeatComponentOption.ONE_TIME -> true
            timeVMs.value.any { it.isErrorState.value != false } -> false
            else -> true
        }
        saveButtonEnabled_.value = hasUnsavedChanges() && timesValid
    }

    /**
     * Returns the mutable flow itself, so callers can also set the value.
     */
    fun getSaveButtonEnabled(): MutableStateFlow<Boolean> {
        return saveButtonEnabled_
    }

    /**
     * The new row is appended and distinct() drops any element equal to one already in the list.
     * The subscribeForUpdatingUI loop then picks up the new list.
     */
    fun addTimeComponentToView(time: LocalTime) {
        timeVMs.value = timeVMs.value
            .plus(createTimeComponent(time))
            .distinct()

        // Uses the last index of the list published so far, or 0 when there is none.
        scrollState.value = data.value?.lastIndex ?: 0
    }

    /**
     * Each row sends its clicks to componentClickEvents. Deleting removes the row by id from
     * timeVMs, which triggers the visibility, combine and refresh paths again.
     */
    private fun createTimeComponent(initialTime: LocalTime) = TimeComponentViewModel(
        reminderLoggerFacade = reminderLoggerFacade,
        existingTime = initialTime,
        onComponentClick = {
            viewModelScope.launch {
                componentClickEvents.timeComponentClickEmitter(it)
            }
        },
        onDeleteClicked = {
            timeVMs.value = timeVMs.value.filter { timeComponentViewModel ->
                timeComponentViewModel.id != it.id
            }
        }
    )

    /**
     * Emits Loading and then the final state from the repository result. A reminder that is
     * neither a medication nor a basic reminder is not deleted and ends as ServerError.
     */
    fun deleteReminder() {
        viewModelScope.launch {
            editState.value = EditState.Loading
            editState.emit(
                EditState.from(
                    when (initialReminder) {
                        is MedicationReminder -> medicationReminderRepository.deleteMedicationSchedule(
                            initialReminder
                        )
                        is BasicReminder -> basicReminderRepository.deleteReminder(initialReminder)
                        else -> RepositoryError(IllegalStateException())
                    }.apply {
                        // The deletion is logged only on success, but the state is emitted in both
                        // cases.
                        if (this is RepositorySuccess)
                            reminderLoggerFacade.logReminderDeleted()
                    }
                )
            )
        }
    }

    fun handleDeleteTapped() {
        reminderLoggerFacade.logDeleteTapped()
    }

    /**
     * Logs the tap and then runs validation and saving; the outcome arrives on reminderSaveFlow.
     */
    fun handleSaveTapped() {
        reminderLoggerFacade.logSaveCreateTapped()
        validateAndSave()
    }

    /**
     * Typing in the medication search field edits the reminder's name.
     */
    fun logMedicationSearchTextChanged(searchText: String) {
        reminderLoggerFacade.logNameEdited(searchText)
    }

    fun logMedicationSearchResultClicked(isHeaderRow: Boolean) {
        reminderLoggerFacade.logMedicationSearchResultSelected(isHeaderRow)
    }

    fun onBackPressed() {
        reminderLoggerFacade.logBackTapped()
    }

    /**
     * Each call starts its own coroutine, with the page size that the flag checker gives.
     */
    fun searchMedications(userInput: String, errorText: String) {
        viewModelScope.launch {
            val response = medicationReminderRepository.searchForMedications(userInput, pageSize)
            // On success the repository's list is emitted as it stands, including an empty list.
            if (response is RepositorySuccess) {
                val results = response.value
                Timber.e("Inside Success searching")
                filteredResultsMutable.emit(results)
            } else {
                // On failure a single result carrying the error text is shown.
                filteredResultsMutable.emit(listOf(MedicationSearchResults(errorText, "")))
                Timber.e("Inside Error searching for medications with query: $userInput")
            }
        }
    }

    /**
     * The emitters wrap each click in a ComponentClickEvent; some pass the clicked component along
     * so the screen can write the picked value back to it.
     */
    private suspend fun MutableSharedFlow<ComponentClickEvent>.repeatClickEmitter() =
        emit(ComponentClickEvent.RepeatComponent)

    private suspend fun MutableSharedFlow<ComponentClickEvent>.singleDateClickEmitter(
        singleDateComponentViewModel: SingleDateComponentViewModel
    ) = emit(ComponentClickEvent.DateRelatedComponent.SingleDateComponent(singleDateComponentViewModel))

    private suspend fun MutableSharedFlow<ComponentClickEvent>.startDateClickEmitter(
        startDateComponentViewModel: StartEndDateComponentViewModel
    ) = emit(ComponentClickEvent.DateRelatedComponent.StartDateComponent(startDateComponentViewModel))

    /**
     * These four delegate to helper classes built with this view model, which do the emitting
     * themselves.
     */
    private suspend fun MutableSharedFlow<ComponentClickEvent>.endDateClickEmitter(
        component: StartEndDateComponentViewModel
    ) = EndDateClickEmitter(this@ReminderSchedulingViewModel, component).emit()

    private suspend fun MutableSharedFlow<ComponentClickEvent>.timeAdderClickEmitter() =
        TimeAdderClickEmitter(this@ReminderSchedulingViewModel).emit()

    private suspend fun MutableSharedFlow<ComponentClickEvent>.startMonthClickEmitter() =
        StartMonthClickEmitter(this@ReminderSchedulingViewModel).emit()

    private suspend fun MutableSharedFlow<ComponentClickEvent>.endMonthClickEmitter() =
        EndMonthClickEmitter(this@ReminderSchedulingViewModel).emit()

    private suspend fun MutableSharedFlow<ComponentClickEvent>.dayOfMonthClickEmitter() =
        emit(ComponentClickEvent.DayOfMonthComponent)

    private suspend fun MutableSharedFlow<ComponentClickEvent>.timeComponentClickEmitter(
        timeComponentViewModel: TimeComponentViewModel
    ) = emit(ComponentClickEvent.TimeComponent(timeComponentViewModel))

    /**
     * Adds the reminder when creating; when editing, the original and the new value both go to
     * editReminder. The state is emitted before the success log and the created event.
     */
    private suspend fun basicReminderSaveAction(
        isEditing: Boolean,
        basicReminderRepository: BasicReminderRepository,
        originalReminder: BasicReminder,
        newValueToSave: BasicReminder
    ) {
        val response: RepositoryResponse<Unit> = if (!isEditing) {
            basicReminderRepository.addReminder(newValueToSave)
        } else {
            basicReminderRepository.editReminder(originalReminder, newValueToSave)
        }

        val state = EditState.from(response)
        editState.emit(state)

        if (state == EditState.Success) {
            reminderLoggerFacade.logReminderSaveSuccess(newValueToSave)
        }

        // Called on both success and failure; postCreatedEvent posts only a success.
        postCreatedEvent(response)
    }

    /**
     * Follows the same sequence as basicReminderSaveAction, using the medication schedule calls of
     * the repository.
     */
    private suspend fun medicationReminderSaveAction(
        isEditing: Boolean,
        medicationReminderRepository: MedicationReminderRepository,
        originalReminder: MedicationReminder,
        newValueToSave: MedicationReminder
    ) {
        val response: RepositoryResponse<Unit> = if (!isEditing) {
            medicationReminderRepository.addMedicationSchedule(newValueToSave)
        } else {
            medicationReminderRepository.updateMedicationSchedule(originalReminder, newValueToSave)
        }

        val state = EditState.from(response)
        editState.emit(state)

        if (state == EditState.Success) {
            reminderLoggerFacade.logReminderSaveSuccess(newValueToSave)
        }

        postCreatedEvent(response)
    }

    /**
     * Read once from the flag checker while the view model is constructed; later flag changes do
     * not affect an existing instance.
     */
    val minimumSearchCharacterLimit: Int = firebaseFlagChecker.minimumCharacterLimit
    val pageSize: Int = firebaseFlagChecker.medSearchResultsSize
    val debounceLimit: Int = firebaseFlagChecker.medSearchDebounceDuration
}
