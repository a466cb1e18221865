/*
 * Turns user actions on a reminder create or edit screen into analytics events sent through
 * MobileEventLogger, and writes Timber debug lines for most of them. The reminder given at
 * construction fixes two flags: whether it has a server id, and whether it is a medication
 * reminder. Together they pick the screen name and the med or basic variant of every event name.
 * Most methods are one-shot calls with no memory, but two pieces of state persist between calls:
 * the days-of-week method diffs against the last snapshot it stored, and the duplicate-time
 * warning shares a list of already-warned times with the remove-time method. Save and delete
 * events carry a property map built from a reminder's schedule fields.
 */
package com.valtarel.me.reminder.reminderSchedule

import androidx.lifecycle.MutableLiveData
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.model.Type
import com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalTimeframe
import com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfWeek
import com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentOption
import com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale
import timber.log.Timber

/**
 * Both flags are vals computed once from initialReminder and never recomputed. If a new reminder
 * is saved through this instance, later events keep the create screen name and the create event
 * names.
 */
class ReminderLoggerFacade(
    private val logger: MobileEventLogger,
    private val initialReminder: PatientReminder,
) {
    /**
     * A non-null serverId marks the reminder as existing. That selects the Edit screen names, the
     * Save label and the save-existing event names.
     */
    private val isExisting = initialReminder.serverId != null
    /**
     * Any type other than MEDICATION_REMINDER is logged with the basic-reminder variants.
     */
    private val isMedication = initialReminder.type == Type.MEDICATION_REMINDER

    /**
     * Pair is not a sealed type, so the compiler demands the else branch. The four arms cover
     * every Boolean combination, so the empty-string fallback is never reached. For example, an
     * existing medication reminder gives (true, true) and the name "Edit Medication".
     */
    private val screenName: String = when (Pair(isExisting, isMedication)) {
        Pair(true, true) -> EDIT_MED_SCREEN
        Pair(true, false) -> EDIT_BASIC_SCREEN
        Pair(false, true) -> CREATE_MED_SCREEN
        Pair(false, false) -> CREATE_BASIC_SCREEN
        else -> ""
    }

    /**
     * Times already sent a duplicate-time warning. logWarningDuplicateTimes adds to this list and
     * logDeleteAdditionalTimeComponentClicked removes from it, so each time warns once until it is
     * removed.
     */
    private val addedTimes = mutableListOf<LocalTime>()
    /**
     * Last day-of-week snapshot seen by logDaysOfWeek. It starts empty, so the first call only
     * records a baseline and sends no select or unselect event.
     */
    private var daySelections: Map<DayOfWeek, Boolean> = emptyMap()

    fun logAddATimeComponentClicked() {
        val eventName =
            if (isMedication) TAPPED_ADD_A_TIME_MED_REMINDER else TAPPED_ADD_A_TIME_BASIC_REMINDER
        Timber.d("Add a time tapped")
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = ADD_A_TIME,
            eventName = eventName,
        )
    }

    fun logBackTapped() {
        val eventName = if (isMedication) BACK_TAPPED_MED_REMINDER else BACK_TAPPED_BASIC_REMINDER
        Timber.d("Reminder back tapped")
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = BACK,
            eventName = eventName,
        )
    }

    /**
     * The count is sent as text under info. This method and logCustomTimeframeSelected both use
     * the EVERY element, so only the event name tells count and period apart.
     */
    fun logCustomCountSelected(count: Int) {
        val eventName =
            if (isMedication) CUSTOM_COUNT_SELECTED_MED_REMINDER else CUSTOM_COUNT_SELECTED_BASIC_REMINDER
        val extras = mapOf("info" to count.toString())
        Timber.d("Reminder custom count selected: $count")
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = EVERY,
            uiElement = "menu",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * The timeframe is recorded through its toString, so renaming its values changes the logged
     * text.
     */
    fun logCustomTimeframeSelected(timeframe: CustomIntervalTimeframe) {
        val eventName =
            if (isMedication) CUSTOM_TIMEFRAME_SELECTED_MED_REMINDER else CUSTOM_TIMEFRAME_SELECTED_BASIC_REMINDER
        val extras = mapOf("info" to timeframe.toString())
        Timber.d("Reminder custom timeframe selected: $timeframe")
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = EVERY,
            uiElement = "menu",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * The day number is sent as a string under info; no range check is made here.
     */
    fun logDayOfMonthSelected(dayOfMonth: Int) {
        val eventName =
            if (isMedication) DAY_OF_MONTH_SELECTED_MED_REMINDER else DAY_OF_MONTH_SELECTED_BASIC_REMINDER
        val extras = mapOf("info" to dayOfMonth.toString())
        Timber.d("Reminder day of month selected: $dayOfMonth")
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = DAYS_OF_MONTH,
            uiElement = "date picker",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * Callers may pass the full day map on every change; only days whose value flipped since the
     * previous call produce events. A null LiveData value counts as unselected in the comparison.
     */
    fun logDaysOfWeek(dayStringValue: Map<DayOfWeek, MutableLiveData<Boolean>>) {
        try {
            val currentSelections = dayStringValue.mapValues { it.value.value ?: false }

            // Unchanged selections return before any logging, so repeated calls with the same
            // state send nothing.
            if (daySelections == currentSelections) return

            // Days whose state flipped since the last call, keyed with their previous state
            val selectedDays =
                daySelections.filter { !it.value && (currentSelections[it.key] ?: false) }
            // Only keys in the previous snapshot are examined, so a day that first appears now is
            // neither selected nor unselected. Example: previous {A=false, B=true} and current
            // {A=true, B=true} give selectedDays {A=false}, an empty unselectedDays, and one
            // selected event.
            val unselectedDays =
                daySelections.filter { it.value && !(currentSelections[it.key] ?: false) }

            Timber.d("logDaysOfWeek selected $selectedDays")
            Timber.d("logDaysOfWeek unselected $unselectedDays")

            if (selectedDays.isNotEmpty()) {
                val eventName =
                    if (isMedication) SELECTED_DAY_OF_WEEK_MED_REMINDER else SELECTED_DAY_OF_WEEK_BASIC_REMINDER
                // abbreviateDay reports only the first flipped entry, even when several days
                // flipped in the same call.
                val extras = mapOf("info" to abbreviateDay(selectedDays))

                logger.logUiEvent(
                    screenName = screenName,
                    uiElementName = DAYS_OF_THE_WEEK,
                    uiElement = "Multiselect Buttons",
                    additionalProperties = extras,
                    eventName = eventName,
                    eventType = "selected",
                )
            }

            if (unselectedDays.isNotEmpty()) {
                val eventName =
                    if (isMedication) UNSELECTED_DAY_OF_WEEK_MED_REMINDER else UNSELECTED_DAY_OF_WEEK_BASIC_REMINDER
                val extras = mapOf("info" to abbreviateDay(unselectedDays))

                logger.logUiEvent(
                    screenName = screenName,
                    uiElementName = DAYS_OF_THE_WEEK,
                    uiElement = "Multiselect Buttons",
                    additionalProperties = extras,
                    eventName = eventName,
                    eventType = "unselected",
                )
            }

            // The snapshot is stored only after both events are sent. Unlike the comparison above,
            // this line uses !!, so a null LiveData value throws here; the catch logs the message
            // and the previous snapshot stays in place.
            daySelections = dayStringValue.mapValues { it.value.value!! }
        } catch (e: Exception) {
            // Exceptions from this method only reach Timber and never propagate to the caller.
            Timber.e("ReminderLoggerFacade logDaysOfWeek ${e.message}")
        }
    }

    /**
     * Sends a warning-type UI event whose element name is the error text itself; no Timber line is
     * written.
     */
    fun logDaysOfWeekWarning() {
        val eventName =
            if (isMedication) WARNING_NO_SELECTED_DAY_MED_REMINDER else WARNING_NO_SELECTED_DAY_BASIC_REMINDER
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = DAYS_OF_THE_WEEK_ERROR,
            uiElement = "view",
            eventName = eventName,
            eventType = "warning",
        )
    }

    /**
     * The button event is sent first. The time is then dropped from addedTimes, so if the same
     * time is entered again and clashes, a fresh warning is sent.
     */
    fun logDeleteAdditionalTimeComponentClicked(timeState: LocalTime) {
        val eventName =
            if (isMedication) TAPPED_REMOVE_ADDITIONAL_TIME_MED_REMINDER else TAPPED_REMOVE_ADDITIONAL_TIME_BASIC_REMINDER
        Timber.d("Remove time tapped")
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = REMOVE,
            eventName = eventName,
        )

        if (addedTimes.isNotEmpty()) addedTimes.remove(timeState)
    }

    /**
     * The info property holds the name of the reminder this instance was built with, not any name
     * edited since; a null name becomes an empty string.
     */
    fun logDeleteTapped() {
        val eventName =
            if (isMedication) DELETE_TAPPED_MED_REMINDER else DELETE_TAPPED_BASIC_REMINDER
        val extras = mapOf("info" to (initialReminder.name ?: ""))
        Timber.d("Reminder delete tapped")
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = DELETE,
            eventName = eventName,
            additionalProperties = extras,
        )
    }

    /**
     * A null date means no end date and is sent as NO_END_DATE_VALUE. A set date is sent in
     * LocalDate's ISO yyyy-MM-dd form.
     */
    fun logEndDate(dateValue: LocalDate?) {
        val eventName =
            if (isMedication) END_DATE_FOR_REPEATING_MED_REMINDERS else END_DATE_FOR_REPEATING_BASIC_REMINDERS
        val displayDate = dateValue?.toString() ?: NO_END_DATE_VALUE
        val extras = mapOf("info" to displayDate)

        logger.logUiEvent(
            screenName = screenName,
            uiElementName = END_DATE,
            uiElement = "date picker",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * headerRow true picks the free-text event, and any other row picks the search-result event.
     * Both use the medication name element whatever isMedication is.
     */
    fun logMedicationSearchResultSelected(headerRow: Boolean) {
        val eventName = if (headerRow) TAPPED_MED_SEARCH_FREE_TEXT else TAPPED_MED_SEARCH_RESULT
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = MED_NAME_ELEMENT,
            eventName = eventName,
        )
    }

    /**
     * Logs the field gaining focus, with the name as it stood before editing under info; the
     * second positional argument is an empty string.
     */
    fun logNameEdited(initialName: String) {
        val componentLabel =
            if (isMedication) MED_NAME_ELEMENT else BASIC_NAME_ELEMENT
        val eventName =
            if (isMedication) EDIT_MED_NAME else EDIT_BASIC_NAME
        val extras = mapOf("info" to initialName)

        logger.logFieldHasFocus(
            screenName,
            "",
            uiElementName = componentLabel,
            eventName = eventName,
            additionalInfo = extras,
        )
    }

    /**
     * Unlike most methods here, this one does not branch on isMedication; both reminder types send
     * EDIT_NOTE.
     */
    fun logNoteEdited(initialNote: String) {
        val extras = mapOf("info" to initialNote)

        logger.logFieldHasFocus(
            screenName,
            "",
            uiElementName = NOTES_ELEMENT,
            eventName = EDIT_NOTE,
            additionalInfo = extras,
        )
    }

    /**
     * A null dateValue is still logged, because Kotlin's toString on a null reference yields the
     * text "null".
     */
    fun logOneTimeDateSelected(dateValue: LocalDate?) {
        val eventName =
            if (isMedication) DATE_SELECTED_ONE_TIME_MED_REMINDER else DATE_SELECTED_ONE_TIME_BASIC_REMINDER
        val extras = mapOf("info" to dateValue.toString())
        Timber.d("One-time date changed to $dateValue")
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = DATE,
            uiElement = "date picker",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * Sent through logNonUiStrictEvent with no screen name. The details describe the reminder as
     * it was when this instance was created.
     */
    fun logReminderDeleted() {
        val eventName = if (isMedication) DELETED_MED_REMINDER else DELETED_BASIC_REMINDER
        val details = initialReminder.buildReminderDetails()
        Timber.d("Reminder deleted")
        logger.logNonUiStrictEvent(
            eventName = eventName,
            otherProperties = details,
        )
    }

    /**
     * Details come from updatedReminder, but the med or basic choice still follows the initial
     * reminder's type. The same event is sent whether the save created or edited the reminder.
     */
    fun logReminderSaveSuccess(updatedReminder: PatientReminder) {
        val eventName =
            if (isMedication) SUCCESS_SAVE_MED_REMINDER else SUCCESS_SAVE_BASIC_REMINDER
        val details = updatedReminder.buildReminderDetails()
        Timber.d("Reminder created")
        logger.logNonUiStrictEvent(
            eventName = eventName,
            otherProperties = details,
        )
    }

    /**
     * The chosen option is recorded through its toString under info.
     */
    fun logRepeatType(repeatType: RepeatComponentOption) {
        val eventName =
            if (isMedication) MED_REMINDER_REPEAT_TYPE else BASIC_REMINDER_REPEAT_TYPE
        val extras = mapOf("info" to repeatType.toString())

        logger.logUiEvent(
            screenName = screenName,
            uiElementName = REPEAT,
            uiElement = "menu",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * Uses the same four-way match as screenName, so its else branch is likewise unreachable.
     */
    fun logSaveCreateTapped() {
        val eventName = when (Pair(isExisting, isMedication)) {
            Pair(true, true) -> TAPPED_SAVE_EXISTING_MED_REMINDER
            Pair(true, false) -> TAPPED_SAVE_EXISTING_BASIC_REMINDER
            Pair(false, true) -> TAPPED_CREATE_MED_REMINDER
            Pair(false, false) -> TAPPED_CREATE_BASIC_REMINDER
            else -> ""
        }

        // The label serves as both the UI element name and the Timber text.
        val label = if (isExisting) SAVE else CREATE

        Timber.d("Reminder $label tapped")
        logger.logButtonClicked(
            screenName = screenName,
            uiElementName = label,
            eventName = eventName,
        )
    }

    /**
     * Takes a non-null date, unlike logEndDate, so there is no fallback text.
     */
    fun logStartDate(dateValue: LocalDate) {
        val eventName =
            if (isMedication) START_DATE_FOR_REPEATING_MED_REMINDERS else START_DATE_FOR_REPEATING_BASIC_REMINDERS
        val extras = mapOf("info" to dateValue.toString())

        logger.logUiEvent(
            screenName = screenName,
            uiElementName = START_DATE,
            uiElement = "date picker",
            additionalProperties = extras,
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * No Timber line is written here; the time is sent in LocalTime's ISO form, such as 08:30.
     */
    fun logTimePickerSelectedValue(time: LocalTime) {
        val eventName =
            if (isMedication) SELECTED_MED_REMINDER_TIME else SELECTED_BASIC_REMINDER_TIME
        logger.logUiEvent(
            screenName = screenName,
            uiElementName = TIME,
            uiElement = TIME_PICKER,
            additionalProperties = mapOf("info" to time.toString()),
            eventName = eventName,
            eventType = "selected",
        )
    }

    /**
     * Does not itself test whether times repeat; it sends one strict warning for each time not
     * already in addedTimes. Example: rows 08:00, 08:00, 09:00 with an empty addedTimes send two
     * warnings, for 08:00 and 09:00, because the second 08:00 is found after the first is added.
     */
    fun logWarningDuplicateTimes(timeComponentViewModels: List<TimeComponentViewModel>) {
        for (model in timeComponentViewModels) {
            if (!addedTimes.contains(model.timeState.value)) {
                val eventName =
                    if (isMedication) WARNING_DUPLICATE_TIME_APPEARED_MED_REMINDER else WARNING_DUPLICATE_TIME_APPEARED_BASIC_REMINDER
                logger.logUiEventStrict(
                    screenName = screenName,
                    uiElementName = DUPLICATE_TIMES,
                    uiElement = "view",
                    eventName = eventName,
                    eventType = "warning",
                )
                // Recording the time is what stops the same time warning again, both later in this
                // loop and on later calls.
                addedTimes.add(model.timeState.value)
            }
        }
    }

    /**
     * Returns the first two characters of the first entry's enum constant name, lowercased, and
     * ignores the map's Boolean values. Both callers pass only non-empty maps, which first()
     * requires.
     */
    private fun abbreviateDay(dayEntries: Map<DayOfWeek, Boolean>): String {
        return dayEntries.entries.first().key.name.substring(0, 2)
            .lowercase(Locale.ROOT)
    }

    /**
     * Strings with the PROGRAM_USER- or PROGRAM-USER- prefix are event names, mostly in med and
     * basic pairs; the shorter title-case strings are screen names and UI element labels. Editing
     * any of them changes what reaches the event logger.
     */
    private companion object {
        const val START_DATE_FOR_REPEATING_MED_REMINDERS =
            "PROGRAM_USER-SELECTED_REPEATING_MED_REMINDER_START_DATE"
        const val START_DATE_FOR_REPEATING_BASIC_REMINDERS =
            "PROGRAM_USER-SELECTED_REPEATING_BASIC_REMINDER_START_DATE"
        const val END_DATE_FOR_REPEATING_MED_REMINDERS =
            "PROGRAM_USER-SELECTED_REPEATING_MED_REMINDER_END_DATE"
        const val END_DATE_FOR_REPEATING_BASIC_REMINDERS =
            "PROGRAM_USER-SELECTED_REPEATING_BASIC_REMINDER_END_DATE"
        const val DATE_SELECTED_ONE_TIME_MED_REMINDER =
            "PROGRAM_USER-SELECTED_ONE_TIME_MED_REMINDER_DATE"
        const val DATE_SELECTED_ONE_TIME_BASIC_REMINDER =
            "PROGRAM_USER-SELECTED_ONE_TIME_BASIC_REMINDER_DATE"
        const val ADD_A_TIME = "Add a Time"
        const val DAYS_OF_THE_WEEK = "Days of the Week"
        const val DAYS_OF_MONTH = "Days of the Month"
        /**
         * Used as a UI element name, so the event label matches the error text.
         */
        const val DAYS_OF_THE_WEEK_ERROR = "Please select at least one day"
        const val DUPLICATE_TIMES = "Please select unique times"
        const val CREATE_MED_SCREEN = "New Medication"
        const val EDIT_MED_SCREEN = "Edit Medication"
        const val CREATE_BASIC_SCREEN = "New Reminder"
        const val EDIT_BASIC_SCREEN = "Edit Reminder"
        const val TAPPED_MED_SEARCH_RESULT =
            "PROGRAM_USER-TAPPED_MEDICATION_SEARCH_RESULT"
        const val TAPPED_MED_SEARCH_FREE_TEXT =
            "PROGRAM_USER-TAPPED_ADD_FREE_TEXT_MEDICATION_SEARCH"
        const val EDIT_MED_NAME = "PROGRAM_USER-BEGAN_EDITING_MED_REMINDER_NAME"
        const val EDIT_BASIC_NAME = "PROGRAM_USER-BEGAN_EDITING_BASIC_REMINDER_NAME"
        const val MED_NAME_ELEMENT = "Medication Name"
        const val BASIC_NAME_ELEMENT = "Reminder Name"
        const val EDIT_NOTE = "PROGRAM_USER-BEGAN_EDITING_BASIC_REMINDER_NOTES"
        const val NOTES_ELEMENT = "Notes"
        const val EVERY = "Every"
        /**
         * Text sent as the end date when none is set.
         */
        const val NO_END_DATE_VALUE = "no end date"
        const val DATE = "Date"
        const val START_DATE = "Start Date"
        const val END_DATE = "End Date"
        const val CUSTOM_TIMEFRAME_SELECTED_MED_REMINDER =
            "PROGRAM_USER-SELECTED_CUSTOM_REPETITION_CADENCE_PERIOD_MED_REMINDER"
        const val CUSTOM_TIMEFRAME_SELECTED_BASIC_REMINDER =
            "PROGRAM_USER-SELECTED_CUSTOM_REPETITION_CADENCE_PERIOD_BASIC_REMINDER"
        const val CUSTOM_COUNT_SELECTED_BASIC_REMINDER =
            "PROGRAM_USER-SELECTED_CUSTOM_REPETITION_CADENCE_VALUE_BASIC_REMINDER"
        const val CUSTOM_COUNT_SELECTED_MED_REMINDER =
            "PROGRAM_USER-SELECTED_CUSTOM_REPETITION_CADENCE_VALUE_MED_REMINDER"
        const val BASIC_REMINDER_REPEAT_TYPE =
            "PROGRAM-USER-SELECTED_BASIC_REMINDER_CADENCE"
        const val MED_REMINDER_REPEAT_TYPE =
            "PROGRAM-USER-SELECTED_MED_REMINDER_CADENCE"
        const val SELECTED_DAY_OF_WEEK_MED_REMINDER =
            "PROGRAM_USER-SELECTED_DAY_OF_WEEK_MED_REMINDER"
        const val SELECTED_DAY_OF_WEEK_BASIC_REMINDER =
            "PROGRAM_USER-SELECTED_DAY_OF_WEEK_BASIC_REMINDER"
        const val UNSELECTED_DAY_OF_WEEK_MED_REMINDER =
            "PROGRAM_USER-UNSELECTED_DAY_OF_WEEK_MED_REMINDER"
        const val UNSELECTED_DAY_OF_WEEK_BASIC_REMINDER =
            "PROGRAM_USER-UNSELECTED_DAY_OF_WEEK_BASIC_REMINDER"
        const val DAY_OF_MONTH_SELECTED_MED_REMINDER =
            "PROGRAM_USER-SELECTED_DAY_OF_MONTH_MED_REMINDER"
        const val DAY_OF_MONTH_SELECTED_BASIC_REMINDER =
            "PROGRAM_USER-SELECTED_DAY_OF_MONTH_BASIC_REMINDER"
        const val REPEAT = "Repeat"
        const val SAVE = "Save"
        const val CREATE = "Create"
        const val DELETE = "Delete"
        const val REMOVE = "Remove"
        const val TAPPED_SAVE_EXISTING_MED_REMINDER =
            "PROGRAM_USER-TAPPED_SAVE_EXISTING_MED_REMINDER"
        const val TAPPED_SAVE_EXISTING_BASIC_REMINDER =
            "PROGRAM_USER-TAPPED_SAVE_EXISTING_BASIC_REMINDER"
        const val DELETE_TAPPED_MED_REMINDER = "PROGRAM_USER-TAPPED_DELETE_MED_REMINDER"
        const val DELETE_TAPPED_BASIC_REMINDER = "PROGRAM_USER-TAPPED_DELETE_BASIC_REMINDER"
        const val TAPPED_CREATE_BASIC_REMINDER = "PROGRAM_USER-TAPPED_CREATE_BASIC_REMINDER"
        const val TAPPED_CREATE_MED_REMINDER = "PROGRAM_USER-TAPPED_CREATE_MED_REMINDER"
        const val TIME = "Time"
        const val TIME_PICKER = "Time Picker"
        const val BACK = "Back"
        const val BACK_TAPPED_MED_REMINDER = "PROGRAM_USER-TAPPED_BACK_MED_REMINDER"
        const val BACK_TAPPED_BASIC_REMINDER = "PROGRAM_USER-TAPPED_BACK_BASIC_REMINDER"
        const val DELETED_MED_REMINDER = "PROGRAM_USER-DELETED_MED_REMINDER"
        const val DELETED_BASIC_REMINDER = "PROGRAM_USER-DELETED_BASIC_REMINDER"
        const val SUCCESS_SAVE_MED_REMINDER = "PROGRAM_USER-MED_REMINDER_CREATED"
        const val SUCCESS_SAVE_BASIC_REMINDER = "PROGRAM_USER-BASIC_REMINDER_CREATED"
        const val SELECTED_BASIC_REMINDER_TIME = "PROGRAM_USER-SELECTED_BASIC_REMINDER_TIME"
        const val SELECTED_MED_REMINDER_TIME = "PROGRAM_USER-SELECTED_MED_REMINDER_TIME"
        const val WARNING_DUPLICATE_TIME_APPEARED_MED_REMINDER =
            "PROGRAM_USER-WARNING_DUPLICATE_TIME_APPEARED_MED_REMINDER"
        const val WARNING_DUPLICATE_TIME_APPEARED_BASIC_REMINDER =
            "PROGRAM_USER-WARNING_DUPLICATE_TIME_APPEARED_BASIC_REMINDER"
        const val WARNING_NO_SELECTED_DAY_MED_REMINDER =
            "PROGRAM_USER-WARNING_NO_SELECTED_CADENCE_VALUE_APPEARED_MED_REMINDER"
        const val WARNING_NO_SELECTED_DAY_BASIC_REMINDER =
            "PROGRAM_USER-WARNING_NO_SELECTED_CADENCE_VALUE_APPEARED_BASIC_REMINDER"
        const val TAPPED_ADD_A_TIME_BASIC_REMINDER =
            "PROGRAM_USER-TAPPED_ADD_A_TIME_BASIC_REMINDER"
        const val TAPPED_ADD_A_TIME_MED_REMINDER =
            "PROGRAM_USER-TAPPED_ADD_A_TIME_MED_REMINDER"
        const val TAPPED_REMOVE_ADDITIONAL_TIME_MED_REMINDER =
            "PROGRAM_USER-TAPPED_REMOVE_ADDITIONAL_TIME_MED_REMINDER"
        const val TAPPED_REMOVE_ADDITIONAL_TIME_BASIC_REMINDER =
            "PROGRAM_USER-TAPPED_REMOVE_ADDITIONAL_TIME_BASIC_REMINDER"
    }

    /**
     * Treats each repeat value as an index into DayOfWeek.values() and joins the constant names
     * with ", ". An out-of-range index becomes "null" through getOrNull, and a null list gives an
     * empty string. For example, [0, 2] yields the names of the constants at ordinals 0 and 2.
     */
    private fun formatDaysOfWeek(repeatValues: List<Int>?): String =
        repeatValues?.joinToString(", ") { value ->
            DayOfWeek.values().getOrNull(value).toString()
        } ?: ""

    /**
     * Only the first repeat value is used; a null or empty list gives an empty string.
     */
    private fun firstRepeatValue(repeatValues: List<Int>?): String =
        repeatValues?.firstOrNull()?.toString() ?: ""

    /**
     * Builds the property map for save and delete events. Schedule fields that do not apply to the
     * repeat type are sent as "n/a", and nullable fields go through toString, so a missing name or
     * end date appears as "null".
     */
    private fun PatientReminder.buildReminderDetails(): Map<String, String> {
        // For monthly reminders the day of the month is read from the first repeat value.
        val dayOfTheMonth = if (repeatType == RepeatType.MONTHLY) {
            firstRepeatValue(repeatValues)
        } else {
            "n/a"
        }
        // For weekly reminders the repeat values are read as day ordinals and turned into names.
        val daysOfTheWeek = if (repeatType == RepeatType.WEEKLY) {
            formatDaysOfWeek(repeatValues)
        } else {
            "n/a"
        }
        // A null times list gives an empty string; otherwise each time is formatted with
        // formatAs24HourString and joined with ", ".
        val times = this.times?.joinToString(", ") { time -> time.formatAs24HourString() } ?: ""

        return mapOf(
            "name" to name.toString(),
            "frequency" to repeatComponentOption.toString(),
            "startDate" to startDate.toString(),
            "endDate" to endDate.toString(),
            "dayOfTheMonth" to dayOfTheMonth,
            "daysOfTheWeek" to daysOfTheWeek,
            "everyPeriod" to repeatInterval.toString(),
            "times" to times,
        )
    }
}
