package com.valtarel.me.ui.profile

import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.InfoBottomSheetLogging
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Type
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import timber.log.Timber

/**
 * Maps Profile tab and care program details interactions to MobileEventLogger calls, pairing each
 * with a Timber debug line. Profile events always use PROFILE_SCREEN as the screen name.
 */
class ProfileLoggerFacade(
    private val mobileEventLogger: MobileEventLogger
) : InfoBottomSheetLogging {
    /**
     * These strings are the event and UI element names handed to MobileEventLogger, so renaming a
     * value changes what gets reported.
     */
    companion object {
        const val PROFILE_APPEARED = "PROGRAM_USER-PROFILE_APPEARED"
        const val PROFILE_DISAPPEARED = "PROGRAM_USER-PROFILE_DISAPPEARED"
        const val SETTINGS_TAPPED = "PROGRAM_USER-TAPPED_SETTINGS"
        const val ENROLLED_CARE_PROGRAM_CARD_TAPPED = "PROGRAM_USER-TAPPED_ENROLLED_CARE_PROGRAM_CARD"
        const val ENROLLED_CARE_PROGRAMS_SWIPED = "PROGRAM_USER-SWIPED_ENROLLMENT_CARE_PROGRAM_CARDS"
        const val ENROLLED_CARE_PROGRAM_INFO_TAPPED = "PROGRAM_USER-TAPPED_ENROLLED_CARE_PROGRAM_INFO_ICON"
        const val ENROLLED_CARE_PROGRAM_INFO_DONE = "PROGRAM_USER-TAPPED_DONE_ENROLLED_CARE_PROGRAM_INFO"
        const val MEDICATION_TILE_TAPPED = "PROGRAM_USER-TAPPED_MEDICATION_REMINDER_TILE"
        const val HEALTH_REMINDER_TILE_TAPPED = "PROGRAM_USER-TAPPED_HEALTH_REMINDER_TILE"
        const val ADD_MEDICATION_TAPPED = "PROGRAM_USER-TAPPED_ADD_NEW_MEDICATION"
        const val ADD_HEALTH_REMINDER_TAPPED = "PROGRAM_USER-TAPPED_ADD_HEALTH_REMINDER"
        const val LOAD_MORE_MEDICATIONS_TAPPED = "PROGRAM_USER-TAPPED_LOAD_MORE_MEDICATIONS"
        const val LOAD_MORE_HEALTH_REMINDERS_TAPPED = "PROGRAM_USER-TAPPED_LOAD_MORE_HEALTH_REMINDERS"
        const val COLLAPSE_MEDICATIONS_TAPPED = "PROGRAM_USER-TAPPED_COLLAPSE_MEDICATIONS"
        const val COLLAPSE_HEALTH_REMINDERS_TAPPED = "PROGRAM_USER-TAPPED_COLLAPSE_HEALTH_REMINDERS"

        // Care Program Details screen Event
        const val RESOURCES_CARE_PROGRAM_DETAILS_APPEARED = "PROGRAM_USER-BROWSE-CARE-PROGRAM-DETAILS-APPEARED"
        const val CHECKLIST_CARE_PROGRAM_DETAILS_APPEARED = "PROGRAM_USER-CHECKLIST-CARE-PROGRAM-DETAILS-APPEARED"
        const val PROFILE_CARE_PROGRAM_DETAILS_APPEARED = "PROGRAM_USER-PROFILE-CARE-PROGRAM-DETAILS-APPEARED"
        const val ACTIVATION_CARE_PROGRAM_DETAILS_APPEARED = "PROGRAM_USER-ACTIVATION-CARE-PROGRAM-DETAILS-APPEARED"

        const val RESOURCES_CARE_PROGRAM_DETAILS_DISAPPEARED = "PROGRAM_USER-BROWSE-CARE-PROGRAM-DETAILS-DISAPPEARED"
        const val CHECKLIST_CARE_PROGRAM_DETAILS_DISAPPEARED = "PROGRAM_USER-CHECKLIST-CARE-PROGRAM-DETAILS-DISAPPEARED"
        const val PROFILE_CARE_PROGRAM_DETAILS_DISAPPEARED = "PROGRAM_USER-PROFILE-CARE-PROGRAM-DETAILS-DISAPPEARED"
        const val ACTIVATION_CARE_PROGRAM_DETAILS_DISAPPEARED = "PROGRAM_USER-ACTIVATION-CARE-PROGRAM-DETAILS-DISAPPEARED"

        const val RESOURCES_CARE_PROGRAM_DETAILS_CHAT_TAPPED = "PROGRAM_USER-TAPPED_RESOURCES_CHAT_WITH_YOUR_CARE_TEAM"
        const val CHECKLIST_CARE_PROGRAM_DETAILS_CHAT_TAPPED = "PROGRAM_USER-TAPPED_CHECKLIST_CHAT_WITH_YOUR_CARE_TEAM"
        const val PROFILE_CARE_PROGRAM_DETAILS_CHAT_TAPPED = "PROGRAM_USER-PROFILE-CARE-PROGRAM-DETAILS-CHAT-WITH-CARE-TEAM"

        const val PROFILE_SCREEN = "profile"
        const val MEDICATION_REMINDER = "Medication Reminder"
        const val HEALTH_REMINDER = "Health Reminder"
        const val ADD_MEDICATION = "Add Medication"
        const val ADD_HEALTH_REMINDER = "Add Health Reminder"
        const val ENROLLED_CARE_PROGRAMS = "Enrolled Care Programs"
        const val SETTINGS = "settings"
        const val OK = "OK"
        const val I_ICON = "i icon"
        const val CHAT_WITH_CARE_TEAM = "chat with your care team"
        const val LOAD_MORE = "load more"
        const val COLLAPSE = "collapse"
        
        // Care Program Details screen
        const val CARE_PROGRAM_DETAILS_SCREEN = "care program details"
    }

    // Profile Screen Events
    /**
     * User opens the Profile tab
     */
    fun logProfileOnResume() {
        Timber.d("Profile screen appeared")
        mobileEventLogger.logOnResume(
            screenName = PROFILE_SCREEN,
            eventName = PROFILE_APPEARED
        )
    }

    /**
     * User navigates away from the Profile tab
     */
    fun logProfileOnPause() {
        Timber.d("Profile screen disappeared")
        mobileEventLogger.logOnPause(
            screenName = PROFILE_SCREEN,
            eventName = PROFILE_DISAPPEARED
        )
    }

    /**
     * User taps Settings button
     */
    fun logSettingsTapped() {
        Timber.d("Profile: Settings tapped")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = SETTINGS,
            eventName = SETTINGS_TAPPED
        )
    }

    /**
     * Tapping on an enrolled care program card
     * Provide the care program name to the parameter
     *
     * - Parameter name: The name of the care program
     */
    fun logEnrolledCareProgramCardTapped(careProgramName: String) {
        Timber.d("Care Program Card clicked: $careProgramName")
        // The program name is used as the UI element name, so each program shows up as a separate
        // element under the one event name.
        mobileEventLogger.logUiEvent(
            screenName = PROFILE_SCREEN,
            uiElementName = careProgramName,
            uiElement = "cell",
            eventName = ENROLLED_CARE_PROGRAM_CARD_TAPPED,
            eventType = "tapped"
        )
    }

    /**
     * When a user swipes between the enrolled care program cards
     */
    fun logEnrolledCareProgramsSwiped() {
        Timber.d("Care Program Cards swiped")
        // All swipes share the ENROLLED_CARE_PROGRAMS element name. Which card was swiped to is
        // not recorded.
        mobileEventLogger.logUiEvent(
            screenName = PROFILE_SCREEN,
            uiElementName = ENROLLED_CARE_PROGRAMS,
            uiElement = "cell",
            eventName = ENROLLED_CARE_PROGRAMS_SWIPED,
            eventType = "swiped"
        )
    }

    /**
     * User taps on the enrolled care program info button
     */
    fun logEnrolledCareProgramInfoTapped() {
        Timber.d("Profile: Enrolled care program info button tapped")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = I_ICON,
            eventName = ENROLLED_CARE_PROGRAM_INFO_TAPPED
        )
    }

    /**
     * The done tap itself is not reported. ENROLLED_CARE_PROGRAM_INFO_DONE is sent from
     * onInfoSheetDismissed instead.
     */
    override fun onInfoSheetDoneButtonClicked() {
        // Nothing is logged here
    }

    /**
     * This reports the sheet closing as a tap on OK, using the info sheet's done event name.
     */
    override fun onInfoSheetDismissed() {
        Timber.d("Profile: Enrolled care program info sheet dismissed")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = OK,
            eventName = ENROLLED_CARE_PROGRAM_INFO_DONE
        )
    }

    // Care Program Details Impression Event
    /**
     * User views a specific care program details
     *
     * @param careProgramName The name of the care program
     * @param source The source where the program details were accessed from (resources, checklist, profile, day 1 activation, health tracker)
     * @param careProgramId The id of the care program
     */
    fun logCareProgramDetailsOnResume(careProgramName: String, source: CareProgramBrowseSource?, careProgramId: String) {
        Timber.d("Care Program Details screen appeared")

        // A null source returns before anything reaches MobileEventLogger. The Timber line above
        // still runs, so the debug log can show an appearance that was never reported.
        val eventName = source?.appearEventName() ?: return

        mobileEventLogger.logOnResume(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            additionalProperties = mapOf("careProgramName" to careProgramName, "careProgramId" to careProgramId),
            eventName = eventName
        )
    }

    /**
     * User navigates away from the care program details screen
     *
     * @param careProgramName The name of the care program
     * @param source The source where the program details were accessed from (resources, checklist, profile, day 1 activation, health tracker)
     * @param careProgramId The id of the care program
     */
    fun logCareProgramDetailsOnPause(careProgramName: String, source: CareProgramBrowseSource?, careProgramId: String) {
        Timber.d("Care Program Details screen disappeared")
        // Same null rule as the appear event: with no source, only the Timber line is emitted.
        val eventName = source?.disappearEventName() ?: return
        // This sends the same name and id map as the appear event.
        mobileEventLogger.logOnPause(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            eventName = eventName,
            additionalProperties = mapOf("careProgramName" to careProgramName, "careProgramId" to careProgramId)
        )
    }

    /**
     * User taps chat button on a care program details screen
     *
     * @param careProgramName The name of the care program
     * @param careProgramId The id of the care program
     * @param source The source where the program details were accessed from (resources, checklist, profile, day 1 activation, health tracker)
     */
    fun logChatWithCareTeamTapped(careProgramName: String, careProgramId: String, source: CareProgramBrowseSource?) {
        Timber.d("Care Program Details: Chat with care team clicked - $careProgramName")
        // HEALTH_TRACKER is matched here and again in chatWithCareTeamTappedEventName. Both give
        // the same string, so changing one without the other makes them disagree.
        val eventName = when (source) {
            CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM"
            else -> if (source == null) return else source.chatWithCareTeamTappedEventName()
        }
        mobileEventLogger.logButtonClicked(
            screenName = CARE_PROGRAM_DETAILS_SCREEN,
            uiElementName = CHAT_WITH_CARE_TEAM,
            additionalProperties = mapOf("careProgramName" to careProgramName, "careProgramId" to careProgramId),
            eventName = eventName
        )
    }

    // Care Program Reminder Events
    /**
     * User taps on a care program reminder tile
     *
     * @param reminder The reminder that was tapped
     */
    fun logReminderTileTapped(reminder: PatientReminder) {
        // This logs the clientId rather than the name, so the debug line still identifies a
        // reminder with no name.
        Timber.d("User tapped reminder ${reminder.clientId}")

        mobileEventLogger.logUiEvent(
            screenName = PROFILE_SCREEN,
            uiElementName = reminder.type.uiElementName(),
            uiElement = "cell",
            additionalProperties = mapOf("info" to (reminder.name ?: "")),
            eventName = reminder.type.tappedEventName(),
            eventType = "tapped"
        )
    }

    /**
     * User taps add medication button
     */
    fun logAddMedicationReminderTapped() {
        Timber.d("Profile: User tapped Add Medication button")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = ADD_MEDICATION,
            eventName = ADD_MEDICATION_TAPPED
        )
    }

    /**
     * User taps add health reminders button
     */
    fun logAddHealthReminderTapped() {
        Timber.d("Profile: User tapped Add Health Reminder button")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = ADD_HEALTH_REMINDER,
            eventName = ADD_HEALTH_REMINDER_TAPPED
        )
    }

    /**
     * User taps load more button
     *
     * @param reminderType The type of reminder (Medication or Health)
     */
    fun logLoadMoreTapped(reminderType: Type) {
        // The debug text uses the reminder type's element name, but the logged uiElementName is
        // always LOAD_MORE. Only the event name tells medication and health lists apart.
        Timber.d("User expanded ${reminderType.uiElementName()} list")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = LOAD_MORE,
            eventName = reminderType.loadMoreEventName()
        )
    }

    /**
     * User taps collapse button
     *
     * @param reminderType The type of reminder (Medication or Health)
     */
    fun logCollapseTapped(reminderType: Type) {
        // As with load more, the type shows up only in the event name, and uiElementName is always
        // COLLAPSE.
        Timber.d("User collapsed ${reminderType.uiElementName()} list")
        mobileEventLogger.logButtonClicked(
            screenName = PROFILE_SCREEN,
            uiElementName = COLLAPSE,
            eventName = reminderType.collapseEventName()
        )
    }
        
    /**
     * The when has no else branch. Adding a Type value stops this compiling until it is mapped
     * here and in the three mappings below.
     */
    private fun Type.uiElementName(): String = when (this) {
        Type.MEDICATION_REMINDER -> MEDICATION_REMINDER
        Type.BASIC_REMINDER -> HEALTH_REMINDER
    }

    private fun Type.tappedEventName(): String = when (this) {
        Type.MEDICATION_REMINDER -> MEDICATION_TILE_TAPPED
        Type.BASIC_REMINDER -> HEALTH_REMINDER_TILE_TAPPED
    }

    private fun Type.loadMoreEventName(): String = when (this) {
        Type.MEDICATION_REMINDER -> LOAD_MORE_MEDICATIONS_TAPPED
        Type.BASIC_REMINDER -> LOAD_MORE_HEALTH_REMINDERS_TAPPED
    }

    private fun Type.collapseEventName(): String = when (this) {
        Type.MEDICATION_REMINDER -> COLLAPSE_MEDICATIONS_TAPPED
        Type.BASIC_REMINDER -> COLLAPSE_HEALTH_REMINDERS_TAPPED
    }

    /**
     * This is exhaustive over CareProgramBrowseSource with no else, so a new source must be given
     * an appear name here. HEALTH_TRACKER uses an inline string rather than a named constant.
     */
    private fun CareProgramBrowseSource.appearEventName(): String = when(this) {
        CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_DETAILS_APPEARED
        CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_DETAILS_APPEARED
        CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_DETAILS_APPEARED
        CareProgramBrowseSource.DAY_1_ACTIVATION -> ACTIVATION_CARE_PROGRAM_DETAILS_APPEARED
        CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-PROGRESS-CARE-PROGRAM-DETAILS-APPEARED"
    }

    /**
     * This must be kept in step with appearEventName, so that every source that reports an
     * appearance also reports a disappearance.
     */
    private fun CareProgramBrowseSource.disappearEventName(): String = when(this) {
        CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_DETAILS_DISAPPEARED
        CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_DETAILS_DISAPPEARED
        CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_DETAILS_DISAPPEARED
        CareProgramBrowseSource.DAY_1_ACTIVATION -> ACTIVATION_CARE_PROGRAM_DETAILS_DISAPPEARED
        CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-PROGRESS-CARE-PROGRAM-DETAILS-DISAPPEARED"
    }

    /**
     * This returns a nullable name because DAY_1_ACTIVATION has no chat event of its own.
     */
    private fun CareProgramBrowseSource.chatWithCareTeamTappedEventName(): String? = when(this) {
        CareProgramBrowseSource.PROFILE_TAB -> PROFILE_CARE_PROGRAM_DETAILS_CHAT_TAPPED
        CareProgramBrowseSource.RESOURCE_TAB -> RESOURCES_CARE_PROGRAM_DETAILS_CHAT_TAPPED
        CareProgramBrowseSource.CHECKLIST_TAB -> CHECKLIST_CARE_PROGRAM_DETAILS_CHAT_TAPPED
        CareProgramBrowseSource.DAY_1_ACTIVATION -> null
        CareProgramBrowseSource.HEALTH_TRACKER -> "PROGRAM_USER-TAPPED_PROGRESS_CHAT_WITH_YOUR_CARE_TEAM"
    }

}
