/*
 * Keeps one observable selected flag per day of the week, shows the selected days as a
 * comma-separated summary, and writes their ordinals into a reminder. Whether the component shows
 * depends on the latest repeat option and custom timeframe passed to updateVisibility. No error
 * appears until validate has run once. After that, each updateTextView call revalidates, sets the
 * error flag that drives the stroke width, and logs a warning once for each stretch of invalid
 * state.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.util.UUID

class DaysOfWeekComponentViewModel(
    existingDays: List<Int>?,
    private val logger: ReminderLoggerFacade
) :
    ReminderItemViewModel {

    override var shouldShow: Boolean = true
    override val layoutId: Int = R.layout.reminder_days_of_week_component
    private val uuid = UUID.randomUUID()
    override val id: UUID get() = uuid
    override val viewType: Int = ReminderSchedulingViewModel.DAYS_OF_WEEK

    val daySelectedText: MutableLiveData<String> = MutableLiveData(null)
    val builder = StringBuilder()

    /**
     * associate keeps DayOfWeek declaration order when iterating. A day starts selected when its
     * ordinal appears in existingDays, and every day starts unselected when existingDays is null.
     */
    val daySelectedStates = DayOfWeek.values().associate { dayEnum ->
        val selected = existingDays?.any{ dayEnum.ordinal == it} ?: return@associate dayEnum to MutableLiveData(false)
        dayEnum to MutableLiveData(selected)
    }

    private var repeatOption: RepeatComponentOption? = null
    private var customTimeframe: CustomIntervalTimeframe? = null
    private var warningLogged = false
    private fun refreshShouldShow() {
        // True for WEEKLY, or for CUSTOM together with WEEKS; CUSTOM with any other timeframe, or
        // no option received yet, hides the component.
        shouldShow = (repeatOption == RepeatComponentOption.CUSTOM &&
                customTimeframe == CustomIntervalTimeframe.WEEKS) ||
                repeatOption == RepeatComponentOption.WEEKLY
    }

    private val errorTextVisible = MutableLiveData(false)
    fun getErrorTextIsVisible() = errorTextVisible.value
    fun getStrokeWidth(): Int = if (errorTextVisible.value == true) 5 else 0

    fun getSelectedTextString(context: Context): LiveData<String> {
        this.updateTextView(context)
        return daySelectedText
    }

    override fun updateReminder(reminder: PatientReminder) {
        reminder.repeatValues = this.daySelectedStates.filter { it.value.value == true }.keys.map { it.ordinal }.toMutableList()
    }

    fun updateTextView(context: Context) {
        val builder = StringBuilder()
        if(validated){
            validate()
            if (errorTextVisible.value == true && !warningLogged) {
                logger.logDaysOfWeekWarning()
                warningLogged = true
            }

            // Clearing the flag once the error is gone lets the next invalid stretch log its
            // warning again.
            if (errorTextVisible.value == false) warningLogged = false
        }

        for( day in daySelectedStates.filter{it.value.value == true}.keys) {
            builder.append(context.getString(day.dayName) + ", ")
        }

        if (builder.isEmpty()) builder.append(context.getString(R.string.no_days_selected))
        else builder.setLength(builder.length - 2)

        if(builder.toString() != daySelectedText.value) daySelectedText.value = builder.toString()
        logger.logDaysOfWeek(daySelectedStates)
    }

    override fun updateVisibility(criteria : Any) {
        when(criteria) {
            is CustomIntervalTimeframe -> customTimeframe = criteria
            is RepeatComponentOption -> repeatOption = criteria
            else -> return
        }

        refreshShouldShow()
    }

    private var validated = false
    override fun validate(): Boolean {
        val isValid = daySelectedStates.any{ it.value.value == true}
        validated = true
        errorTextVisible.value = !isValid
        return isValid
    }

}
