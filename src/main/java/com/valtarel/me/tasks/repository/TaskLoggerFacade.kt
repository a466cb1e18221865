package com.valtarel.me.tasks.repository

import com.valtarel.me.logger.MobileEventLogger
import timber.log.Timber

/**
 * The TaskLoggerFacade class provides convenience methods for various logging
 * operations related to tasks and checklist events.
 */
class TaskLoggerFacade(private val logger: MobileEventLogger) {
    /**
     * Logs the event when a button is tapped.
     *
     * @param screenName The screen on which the button was tapped.
     * @param uiElementName The name of the button that was tapped.
     */
    fun logButtonTapped(screenName: String, uiElementName: String, eventName: String = "") {
        logger.logButtonClicked(screenName, uiElementName, eventName = eventName)
    }

    /**
     * Logs the completion of a passive task.
     */
    fun logPassiveTaskCompletion() {
        logger.logNonUiStrictEvent(
            LOGGER_PASSIVE_TASK_COMPLETION)
    }

    /**
     * Logs the event when a survey task is completed by the user.
     */
    fun logSurveyTaskCompletion() {
        // Survey completions share the general completion event name and are told apart by the
        // info entry.
        logger.logNonUiStrictEvent(
            LOGGER_TASK_COMPLETION,
            mapOf("info" to LOGGER_TASK_COMPLETION_TYPE_SURVEY)
        )
    }

    /**
     * Logs the completion of a task.
     */
    fun logTaskCompletion() {
        // Shares LOGGER_TASK_COMPLETION with survey completion but passes no parameter map, so no
        // type is attached.
        logger.logNonUiStrictEvent(
            LOGGER_TASK_COMPLETION,
            null, "n/a"
        )
    }

    /**
     * Logs the failure of a task completion upload.
     *
     * @param taskName The name of the task.
     * @param errorText The error message for the failed upload.
     */
    fun logTaskCompletionUploadFailure(
        taskName: String, errorText: String
    ) {
        // Upload failures go through logError, with task and error joined into the readable name.
        // Successes under the same event name go through logNonUiStrictEvent.
        logger.logError(
            error = "$taskName: $errorText",
            eventName = LOGGER_TASK_COMPLETION_UPLOAD_RESULT,
        )
    }

    /**
     * Logs the success of a task completion upload.
     *
     * @param taskName The name of the task.
     */
    fun logTaskCompletionUploadSuccess(taskName: String) {
        // The task name is the map key, so each task reports under its own key.
        logger.logNonUiStrictEvent(
            LOGGER_TASK_COMPLETION_UPLOAD_RESULT,
            mapOf(taskName to "Success")
        )
    }

    /**
     * Logs the failure of a direct task completion upload.
     *
     * @param taskName The name of the task that was uploaded.
     * @param errorText The error message for the failed upload.
     */
    fun logDirectTaskCompletionUploadFailure(
        taskName: String,
        errorText: String
    ) {
        // Direct upload failures stay on logNonUiStrictEvent and share one event name with
        // successes. Only the map value and the extra arguments differ.
        logger.logNonUiStrictEvent(
            LOGGER_TASK_COMPLETION_DIRECT_UPLOAD_RESULT,
            mapOf(taskName to errorText),
            null, "e"
        )
    }

    /**
     * Logs the success of a direct task completion upload.
     *
     * @param taskName The name of the task that was uploaded.
     */
    fun logDirectTaskCompletionUploadSuccess(taskName: String) {
        logger.logNonUiStrictEvent(
            LOGGER_TASK_COMPLETION_DIRECT_UPLOAD_RESULT,
            mapOf(taskName to "Success")
        )
    }

    /**
     * Records when the user taps to add a new health reminder.
     */
    fun logAddHealthReminderTapped() {
        // Each checklist tap writes a debug line and then a button event on the CHECKLIST screen.
        Timber.d("Checklist: Add health reminder button tapped")

        logger.logButtonClicked(
            screenName = CHECKLIST,
            uiElementName = HEALTH_REMINDER,
            eventName = ADD_HEALTH_REMINDER_TAPPED
                )
    }

    /**
     * Records when the user taps to add a new care program.
     */
    fun logAddCareProgramTapped() {
        Timber.d("Checklist: Add care program button tapped")

        logger.logButtonClicked(
            screenName = CHECKLIST,
            uiElementName = CARE_PROGRAM,
            eventName = ADD_CARE_PROGRAM_TAPPED
        )
    }

    /**
     * Records when the user taps to add a new medication.
     */
    fun logAddMedicationTapped() {
        Timber.d("Checklist: Add medication reminder button tapped")

        logger.logButtonClicked(
            screenName = CHECKLIST,
            uiElementName = MEDICATION_REMINDER,
            eventName = ADD_MEDICATION_TAPPED,
        )
    }

    /**
     * Records when the user taps the Add button.
     */
    fun logAddButtonTapped() {
        Timber.d("Checklist: Add button tapped")

        logger.logButtonClicked(
            screenName = CHECKLIST,
            uiElementName = PLUS_ICON,
            eventName = ADD_BUTTON_TAPPED
        )
    }

    /**
     * Logs the resume event for a screen.
     *
     * @param screenName The screen in which the event occurred.
     * @param eventName The name of the app lifecycle event.
     */
    fun logOnResume(
        screenName: String,
        eventName: String
    ) {
        // Lifecycle logging is passed straight through; screenName and eventName are not changed
        // here.
        logger.logOnResume(
            screenName = screenName,
            eventName = eventName
        )
    }

    /**
     * Logs the pause event for a screen.
     *
     * @param screenName The screen in which the event occurred.
     * @param eventName The name of the app lifecycle event.
     */
    fun logOnPause(
        screenName: String,
        eventName: String
    ) {
        logger.logOnPause(
            screenName = screenName,
            eventName = eventName
        )
    }

    fun logNonUiEvent(eventName: String) {
        // The screen is always CHECKLIST here; only the event name varies.
        logger.logNonUiEvent(eventName = eventName, screenName = CHECKLIST)
    }

    /**
     * These strings are the recorded values, so renaming one changes what is logged for that
     * event.
     */
    companion object{
        const val CHECKLIST = "checklist"
        const val PLUS_ICON = "plus icon"
        const val HEALTH_REMINDER = "Health Reminder"
        const val CARE_PROGRAM = "Care Program"
        const val MEDICATION_REMINDER = "Medication Reminder"
        const val ADD_HEALTH_REMINDER_TAPPED = "PROGRAM_USER-TAPPED_ADD_HEALTH_REMINDER"
        const val ADD_CARE_PROGRAM_TAPPED = "PROGRAM_USER-TAPPED_ADD_CARE_PROGRAM"
        const val ADD_MEDICATION_TAPPED = "PROGRAM_USER-TAPPED_ADD_NEW_MEDICATION"
        const val ADD_BUTTON_TAPPED = "PROGRAM_USER-TAPPED_ADD_BUTTON_CHECKLIST"

        /**
         * Event names for checklist screen states and the endpoint call; none is used inside this
         * class.
         */
        const val CHECKLIST_SHOWING_TASKS: String = "PROGRAM_USER-CHECK_LIST_SHOWING_TASKS"
        const val CHECKLIST_SHOWING_EMPTY_SCREEN: String = "PROGRAM_USER-CHECK_LIST_SHOWING_EMPTY_SCREEN"
        const val CHECKLIST_SHOWING_ERROR_SCREEN: String = "PROGRAM_USER-CHECK_LIST_SHOWING_ERROR_SCREEN"
        const val CHECKLIST_SHOWING_LOADING_SCREEN: String = "PROGRAM_USER-CHECK_LIST_SHOWING_LOADING_SCREEN"
        const val CHECKLIST_ENDPOINT_CALLED: String = "PROGRAM_USER-CHECK_LIST_CALLED_ENDPOINT"
        const val CHECKLIST_SHOWING_NO_NETWORK_SCREEN: String = "PROGRAM_USER-CHECK_LIST_SHOWING_NO_NETWORK_SCREEN"

    }

}
