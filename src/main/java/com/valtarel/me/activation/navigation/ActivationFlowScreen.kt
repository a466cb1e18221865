/*
 * Lists the activation flow's screens and attaches presentation rules to each one: back and close
 * button visibility, progress bar value, dark theme, and the screen to resume at. Every rule is an
 * exhaustive when over the entries, except getDarkTheme, which picks out Tools only. The one
 * mutable field, source, lives on the enum constant itself, and enum constants are singletons, so
 * every user of that constant shares it. setSourceValue writes it only on Welcome, and only
 * Welcome's close-button rule reads it.
 */
package com.valtarel.me.activation.navigation

import com.valtarel.me.activation.data.Day1ActivationFlowSource

enum class ActivationFlowScreen {
    Welcome,
    Intro,
    Tools,
    Goals,
    GoalSubmission,
    Conditions,
    MatchedCareProgramList,
    BrowseCareProgramList,
    CareProgramRequestSuccess,
    HealthReminders,
    EnableNotificationsHealthReminders,
    MedicationReminders,
    MedicationRemindersList,
    EnableNotificationsMedicationReminders,
    DontMissAMessage,
    FinishScreen,
    HealthRemindersList;

    val shouldShowBackButton: Boolean
        get() {
            return when (this) {
                Welcome, CareProgramRequestSuccess, HealthReminders, HealthRemindersList, MedicationReminders, MedicationRemindersList, FinishScreen -> false
                Intro, Goals, Tools, Conditions, MatchedCareProgramList, BrowseCareProgramList, GoalSubmission, EnableNotificationsHealthReminders, EnableNotificationsMedicationReminders, DontMissAMessage -> true
            }
        }

    /**
     * Welcome and Intro return null, which hides the bar. Values go past 1.0. The first segment
     * ends at 1.0 with GoalSubmission or CareProgramRequestSuccess. Each reminder step then adds
     * 0.14, up to 1.84, and FinishScreen is 2.0.
     */
    fun getProgressBarPercent(): Float? {
        return when (this) {
            Welcome, Intro -> null
            Goals -> 0.2f
            Conditions -> 0.4f
            Tools -> 0.6f
            MatchedCareProgramList, BrowseCareProgramList -> 0.8f
            GoalSubmission, CareProgramRequestSuccess -> 1.0f
            HealthReminders -> 1.14f
            HealthRemindersList -> 1.28f
            EnableNotificationsHealthReminders -> 1.42f
            MedicationReminders -> 1.56f
            MedicationRemindersList -> 1.7f
            EnableNotificationsMedicationReminders, DontMissAMessage -> 1.84f
            FinishScreen -> 2.0f
        }
    }

    // Where a user should be returned to in the current flow. This is not necessarily the screen
    // before.
    fun getSavePoint(): ActivationFlowScreen {
        // Every screen from Goals through GoalSubmission resumes at Goals. Each
        // enable-notifications screen resumes at the list screen that led to it. DontMissAMessage
        // resumes at MedicationReminders.
        return when (this) {
            Welcome, Intro -> Welcome
            Goals, Tools, Conditions, MatchedCareProgramList, BrowseCareProgramList, GoalSubmission -> Goals
            CareProgramRequestSuccess -> CareProgramRequestSuccess
            HealthReminders -> HealthReminders
            HealthRemindersList, EnableNotificationsHealthReminders -> HealthRemindersList
            MedicationReminders -> MedicationReminders
            MedicationRemindersList, EnableNotificationsMedicationReminders -> MedicationRemindersList
            DontMissAMessage -> MedicationReminders
            FinishScreen -> FinishScreen
        }
    }

    /**
     * Stays null until setSourceValue is called on Welcome. Because it is set on the shared
     * constant, the last value persists into later flows in the same process.
     */
    var source: Day1ActivationFlowSource? = null

    val shouldShowCloseButton: Boolean
        get() {
            return when (this) {
                // Welcome shows a close button only when its source is CHECKLIST_TAB. A null
                // source hides it.
                Welcome -> source == Day1ActivationFlowSource.CHECKLIST_TAB
                Intro, Tools, MatchedCareProgramList, BrowseCareProgramList, GoalSubmission, EnableNotificationsHealthReminders, EnableNotificationsMedicationReminders, DontMissAMessage, FinishScreen -> false
                Conditions, HealthReminders, HealthRemindersList, MedicationReminders, MedicationRemindersList, CareProgramRequestSuccess, Goals -> true
            }
        }

    fun getDarkTheme(): Boolean {
        return when (this) {
            ActivationFlowScreen.Tools -> true
            else -> false
        }
    }

    // Only the Welcome screen keeps the flow's source
    fun setSourceValue(day1ActivationFlowSource: Day1ActivationFlowSource) {
        // Calls on any other screen are ignored, because only Welcome's close-button rule reads
        // source.
        if (this == Welcome) {
            source = day1ActivationFlowSource
        }
    }
}
