/*
 * Turns user actions on the procedure-dates edit screen into calls on MobileEventLogger, each call
 * carrying fixed screen, field and event-name constants. Screen appear and disappear, field focus,
 * cancel, save attempt, save outcome and date picks each map to one logger method. Dates sent as
 * event properties are formatted as "M/dd/yyyy" by a TimeUtil that Koin resolves on each format
 * call, so TimeUtil must be registered before any date is logged. Null dates are left out and are
 * never sent as empty values.
 */
package com.valtarel.me.procedures

import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.TimeUtil
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ProcedureDatesLoggerFacade(
    private val logger: MobileEventLogger
): KoinComponent {

    companion object {
        private val DISAPPEAR_EVENT = "PROGRAM_USER-PROCEDURE_DATES_VIEW_DISAPPEAR"
        private val PROCEDURE_SCREEN_NAME = "procedure dates edit screen"
        private val SAVE_BUTTON_NAME = "procedure dates save button"
        private val PROCEDURE_FIELD_NAME = "procedure"
        private val DISCHARGE_FIELD_NAME = "discharge"
        private val PREV_PROCEDURE_DATE_KEY = "PREV_PROCEDURE_DATE"
        private val PREV_DISCHARGE_DATE_KEY = "PREV_DISCHARGE_DATE"
        private val PROCEDURE_DATE_KEY = "PROCEDURE_DATE"
        private val DISCHARGE_DATE_KEY = "DISCHARGE_DATE"
        private val CANCEL_EVENT = "PROGRAM_USER-TAPPED-PROCEDURE_DATES_VIEW_CANCEL"
        private val SUBMIT_EVENT = "PROGRAM_USER-TAPPED-PROCEDURE_DATES_VIEW_SUBMIT"
        private val PROCEDURE_DISAPPEAR_TYPE = "procedure_Disappear"
        private val SUBMIT_ERROR_EVENT = "PROGRAM_USER-PROCEDURE_DATES_VIEW_SUBMIT_ERROR"
        private val APPEAR_EVENT = "PROGRAM_USER-PROCEDURE_DATES_VIEW_APPEAR"
        private val BEGIN_EDIT_PROCEDURE_EVENT = "PROGRAM_USER-PROCEDURE_DATES_VIEW_BEGIN_EDIT_PROCEDURE_DATE"
        private val BEGIN_EDIT_DISCHARGE_EVENT = "PROGRAM_USER-PROCEDURE_DATES_VIEW_BEGIN_EDIT_DISCHARGE_DATE"
        private val END_EDIT_PROCEDURE_EVENT = "PROCEDURE_DATES_VIEW_END_EDIT_PROCEDURE_DATE"
        private val END_EDIT_DISCHARGE_EVENT = "PROCEDURE_DATES_VIEW_END_EDIT_DISCHARGE_DATE"
    }

    /**
     * Resolves TimeUtil from Koin each time it is called rather than once per instance, so it
     * works only in scope of this class's KoinComponent.
     */
    private fun Date.format(): String {
        return get<TimeUtil>().format(this, "M/dd/yyyy")
    }

    fun logProcedureDatesScreenDisappeared() {
        logger.logOnPause(
            screenName = PROCEDURE_SCREEN_NAME,
            eventName = DISAPPEAR_EVENT
        )
    }

    fun logEditProcedureDatesScreenAppeared() {
        logger.logOnResume(
            screenName = PROCEDURE_SCREEN_NAME,
            eventName = APPEAR_EVENT
        )
    }

    fun logBeganEditingProcedureDate() {
        logger.logFieldHasFocus(
            screenName = PROCEDURE_SCREEN_NAME,
            screenVariant = "",
            uiElement = "date picker",
            uiElementName = PROCEDURE_FIELD_NAME,
            eventName = BEGIN_EDIT_PROCEDURE_EVENT
        )
    }

    fun logBeganEditingDischargeDate() {
        logger.logFieldHasFocus(
            screenName = PROCEDURE_SCREEN_NAME,
            screenVariant = "",
            uiElement = "date picker",
            uiElementName = DISCHARGE_FIELD_NAME,
            eventName = BEGIN_EDIT_DISCHARGE_EVENT
        )
    }

    fun logCanceledProcedureDateEdit() {
        logger.logButtonClicked(
            screenName = PROCEDURE_SCREEN_NAME,
            eventName = CANCEL_EVENT
        )
    }

    /**
     * Sends the previous and new values of both dates as properties of one submit event.
     */
    fun logAttemptToSaveProcedureDates(
        currentProcedureDate: Date?,
        currentDischargeDate: Date?,
        newProcedureDate: Date?,
        newDischargeDate: Date?
    ) {
        // Null dates are filtered out before the non-null assertion, so the assertion cannot
        // throw. For example, if only the new procedure date is set, the map holds just
        // PROCEDURE_DATE.
        val dateMap: Map<String, Date> = mapOf(
            PREV_PROCEDURE_DATE_KEY to currentProcedureDate,
            PREV_DISCHARGE_DATE_KEY to currentDischargeDate,
            PROCEDURE_DATE_KEY to newProcedureDate,
            DISCHARGE_DATE_KEY to newDischargeDate
        )
            .filterValues { it != null }
            .mapValues { it.value!! }

        // Every remaining Date becomes its formatted string, so the logger only receives String
        // values.
        val eventDataMap: Map<String, String> = dateMap.mapValues { it.value.format() }

        logger.logButtonClicked(
            screenName = PROCEDURE_SCREEN_NAME,
            uiElementName = SAVE_BUTTON_NAME,
            additionalProperties = eventDataMap,
            eventName = SUBMIT_EVENT
        )
    }

    /**
     * Logged as a non-UI event under the PROCEDURE_DISAPPEAR_TYPE screen name, not the edit screen
     * name, with the literal event name "success".
     */
    fun logSuccessfullySubmittedDateEdit() {
        logger.logNonUiEvent(
            screenName = PROCEDURE_DISAPPEAR_TYPE,
            eventName = "success"
        )
    }

    /**
     * The error text and screen name are both the literal "n/a", so this event carries no cause of
     * the failure.
     */
    fun logErrorSubmittingDateEdit() {
        logger.logError(
            error = "n/a",
            eventName = SUBMIT_ERROR_EVENT,
            screenName = "n/a"
        )
    }

    /**
     * A null selection logs nothing, because the call sits inside the null-safe let.
     */
    fun logNewProcedureDateSelected(newDate: Date?) {
        newDate?.let {
            logger.logUiEvent(
                screenName = PROCEDURE_SCREEN_NAME,
                uiElementName = PROCEDURE_FIELD_NAME,
                uiElement = "date picker",
                additionalProperties = mapOf(PROCEDURE_DATE_KEY to it.format()),
                eventName = END_EDIT_PROCEDURE_EVENT,
                eventType = "selected"
            )
        }
    }

    /**
     * Works like the procedure variant, but uses the discharge field and key. A null date also
     * logs nothing.
     */
    fun logNewDischargeDateSelected(newDate: Date?) {
        newDate?.let {
            logger.logUiEvent(
                screenName = PROCEDURE_SCREEN_NAME,
                uiElementName = DISCHARGE_FIELD_NAME,
                uiElement = "date picker",
                additionalProperties = mapOf(DISCHARGE_DATE_KEY to it.format()),
                eventName = END_EDIT_DISCHARGE_EVENT,
                eventType = "selected"
            )
        }
    }
}
