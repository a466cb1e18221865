/*
 * Holds the state of the notification settings screen. That state is a checklist reminder cadence
 * plus two on/off switches, each exposed as read-only LiveData backed by a private mutable one. On
 * creation, every value is read from shared preferences, and then the cadence is refreshed from
 * the server through the repository. UI callbacks turn radio or spinner indexes into a cadence and
 * send it to the server. Only on success is the cadence published and stored. The two switches are
 * written to preferences alone.
 */
package com.valtarel.me.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.settings.repository.NotificationSettingsRepository
import java.time.DayOfWeek
import java.util.Locale
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(private val appPrefs: SharedPreferences,
                                    private val notificationSettingsRepository: NotificationSettingsRepository,): ViewModel() {

    /**
     * Each state is one case, and Weekly carries its day; the functions below translate a case to
     * UI indexes and to the server string.
     */
    sealed class ChecklistCadence {
        object None: ChecklistCadence()

        object Daily: ChecklistCadence()

        class Weekly(val day: DayOfWeek): ChecklistCadence()

        /* If you don't handle a case in the cases below,
           you'll get a message in the "when" clause in
           places where you use ChecklistCadence that you're
           not handling them.
         */

        fun radioButtonIndex(): Int = when(this) {
            /**
             * Radio order is daily 0, weekly 1, none 2, the same mapping cadenceForRadioButton
             * reverses.
             */
            None -> 2
            Daily -> 0
            is Weekly -> 1
        }

        fun shouldShowDayPicker(): Boolean = when(this) {
            None -> false
            Daily -> false
            is Weekly -> true
        }

        /**
         * The spinner position is the DayOfWeek ordinal, from MONDAY 0 to SUNDAY 6, and non-weekly
         * cadences report 0.
         */
        fun spinnerIndex(): Int = when(this) {
            None -> 0
            Daily -> 0
            is Weekly -> day.ordinal
        }

        /**
         * Weekly(DayOfWeek.FRIDAY) becomes "friday", which fromApiValue turns back into the same
         * cadence.
         */
        fun apiValue(): String = when(this) {
            None -> "none"
            Daily -> "daily"
            is Weekly -> day.name.lowercase(Locale.US)
        }

        companion object {
            /**
             * "none" and "daily" match exactly; any other string that is not a day name in some
             * casing makes DayOfWeek.valueOf throw IllegalArgumentException.
             */
            fun fromApiValue(apiValue: String): ChecklistCadence = when(apiValue) {
                "none" -> None
                "daily" -> Daily
                // Any other value is the lower-case name of a weekday
                else -> Weekly(DayOfWeek.valueOf(apiValue.uppercase(Locale.US)))
            }
        }
    }

    private val mutableCadence = MutableLiveData<ChecklistCadence>()
    val checklistReminderCadence: LiveData<ChecklistCadence> = mutableCadence

    private val mutableStepGoalAchieved = MutableLiveData<Boolean>()
    val stepGoalAchievedPreference: LiveData<Boolean> = mutableStepGoalAchieved

    private val mutableHealthDateReminder = MutableLiveData<Boolean>()
    val healthDateReminderPreference: LiveData<Boolean> = mutableHealthDateReminder

    private fun cadenceForRadioButton(index: Int) = when(index) {
        /* UI index => checklist cadence mappings:
            0, daily checklists;
            1, weekly checklists;
            2, none (no checklists)
        */
        0 -> ChecklistCadence.Daily
        // Choosing weekly starts on Monday, and the spinner then picks the actual day.
        1 -> ChecklistCadence.Weekly(DayOfWeek.MONDAY)
        else -> ChecklistCadence.None
    }

    /**
     * The index must be 0 to 6, or the array lookup throws.
     */
    private fun weeklyCadenceForSpinner(index: Int) =
        ChecklistCadence.Weekly(DayOfWeek.values()[index])

    /**
     * The server goes first: LiveData and preferences change only after the repository reports
     * success, so the stored cadence follows what the server accepted, while an error reassigns
     * the unchanged value so observers are notified again.
     */
    private suspend fun saveCadence(cadence: ChecklistCadence) {
        when(val response =
            notificationSettingsRepository.updateMorningPushCadence(cadence.apiValue())) {
            is RepositoryResponse.RepositorySuccess -> {
                mutableCadence.value = cadence

                appPrefs.edit {
                    putString("KEY_CHECKLIST_REMINDER_CADENCE", cadence.apiValue())
                }
            }
            is RepositoryResponse.RepositoryError -> {
                // Restore original cadence selection
                mutableCadence.value = checklistReminderCadence.value
            }
        }
    }

    init {

        // Preferences give an immediate value before the server answers, with "daily" used when
        // nothing is stored.
        val cadence = appPrefs.getStringPref("KEY_CHECKLIST_REMINDER_CADENCE",
            "daily")!!
        mutableCadence.value = ChecklistCadence.fromApiValue(cadence)

        // Any stored value except "OFF" counts as enabled, and "ON" is the fallback passed in.
        mutableStepGoalAchieved.value = appPrefs.getStringPref("KEY_STEP_COUNT_NOTIFICATIONS_STATE",
            "ON") != "OFF"

        mutableHealthDateReminder.value = appPrefs.getStringPref("HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE",
            "ON") != "OFF"

        /*
         * Check the server for the current state of the cadence.
         *
         * Update the observed LiveData with the new value.
         */
        viewModelScope.launch {
            // The fetch starts after the preference values are set, so a successful answer
            // replaces both the LiveData value and the stored string.
            when(val response = notificationSettingsRepository.fetchMorningPushCadence()) {
                is RepositoryResponse.RepositoryError -> {
                    /* If there is an error, the saved cadence remains the same */
                }
                is RepositoryResponse.RepositorySuccess -> {
                    val responseCadence = ChecklistCadence.fromApiValue(response.value)

                    mutableCadence.value = responseCadence

                    appPrefs.edit {
                        putString("KEY_CHECKLIST_REMINDER_CADENCE", responseCadence.apiValue())
                    }
                }
            }
        }
    }

    fun radioButtonTapped(index: Int) {
        // The tap is compared with the current cadence's radio index, so tapping 1 while weekly on
        // Thursday does nothing and keeps the chosen day.
        if(mutableCadence.value?.radioButtonIndex() == index) {
            // Reselecting the same cadence: bail
            return
        }

        val cadence = cadenceForRadioButton(index)

        viewModelScope.launch   {
            saveCadence(cadence)
        }
    }

    fun spinnerValueChanged(index: Int) {
        // The selection is compared with spinnerIndex, so picking 3 while Weekly(MONDAY) is set
        // saves Weekly(THURSDAY).
        if(mutableCadence.value?.spinnerIndex() == index) {
            // Reselecting the same cadence: bail
            return
        }

        val cadence = weeklyCadenceForSpinner(index)

        viewModelScope.launch   {
            saveCadence(cadence)
        }
    }

    /**
     * Only preferences change here, and stepGoalAchievedPreference keeps the value it was given in
     * init.
     */
    fun stepGoalAchievedToggled(newState: Boolean) {
        val stateString = if(newState) {
            "ON"
        } else {
            "OFF"
        }

        appPrefs.edit {
            putString("KEY_STEP_COUNT_NOTIFICATIONS_STATE", stateString)
        }
    }

    /**
     * This uses the same ON/OFF encoding as the step goal switch, under its own key, and likewise
     * leaves its LiveData untouched.
     */
    fun healthDateReminderToggled(newState: Boolean) {
        val stateString = if(newState) {
            "ON"
        } else {
            "OFF"
        }

        appPrefs.edit {
            putString("HEALTH_DATE_REMINDER_NOTIFICATIONS_STATE", stateString)
        }
    }
}
