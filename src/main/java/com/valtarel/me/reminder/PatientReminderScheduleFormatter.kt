/*
 * Turns a PatientReminder's repeat settings into a one-line, localised schedule summary, built
 * from string resources and from times formatted by TimeUtil. getScheduleShortSummary picks a
 * branch by repeat type, collects text fragments in order and joins them with spaces. The
 * repeat-option helpers map a 1-based interval to a preset phrase, or fall back to a numbered
 * "every N" template once the interval passes the presets. The singleton resolves its Context,
 * Resources and TimeUtil from Koin when it is first accessed, so Koin must be started before any
 * member is used.
 */
package com.valtarel.me.reminder

import android.content.Context
import android.content.res.Resources
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.util.TimeUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Locale

object PatientReminderScheduleFormatter : KoinComponent {
    /**
     * Fetched once when the object initialises and then held for the object's lifetime.
     */
    private val context: Context = get()
    private val resources: Resources = context.resources
    
    val timeUtil: TimeUtil = get()

    /**
     * Returns a short human-readable summary of a [PatientReminder] schedule. To be shown to the user
     * without the context of the full schedule.
     */
    @JvmStatic
    fun getScheduleShortSummary(reminder: PatientReminder): String {
        // Fragments are appended in the order they are built below and joined with single spaces
        // at the end; the two branches that return early never use this list.
        val summaryParts = mutableListOf<String>()

        when (reminder.repeatType) {
            RepeatType.DOES_NOT_REPEAT -> {
                // A single date/time
                return getNoRepeatDescription(reminder)
            }
            RepeatType.WITHOUT_SCHEDULE -> {
                return resources.getString(R.string.medication_schedule_summary_without_schedule)
            }
            RepeatType.DAILY -> {
                // every X days, then every X hours between a time range or specific times
                reminder.repeatInterval?.let {
                    // Passing 1 selects the daily-style preset array, so an interval of 1 yields
                    // the "daily" string rather than "every day".
                    var repeat = dailyRepeatOption(it, 1)
                    if (reminder is MedicationReminder) {
                        // For medication reminders the phrase is lowercased with the root locale
                        // before the "take" text is put in front, so it reads as a continuation of
                        // that word.
                        repeat = prependTake(repeat.lowercase(Locale.ROOT))
                    }
                    summaryParts.add(repeat)
                }

                // A non-null spacing means the times are summarised as an hourly interval plus a
                // first-to-last range instead of being listed one by one.
                val hoursSpacing: Int? = reminder.timeSpacing()
                if (hoursSpacing != null) {
                    summaryParts.add(hourlyRepeatOption(hoursSpacing).lowercase(
                        Locale.ROOT))

                    // Only the first and last entries bound the range, so times must be non-null
                    // and non-empty here, otherwise the !! or the index access throws.
                    val firstTime = reminder.times!![0]
                    val lastTime = reminder.times!![reminder.times!!.size - 1]

                    val description = resources.getString(R.string.edit_medication_summary_text_daily_repeat_time_range)
                        .format(timeUtil.formatTime(firstTime.hour, firstTime.minute),
                                timeUtil.formatTime(lastTime.hour, lastTime.minute))
                    summaryParts.add(description)
                } else {
                    // 9am, 11am, 1pm
                    val timeDescriptions = mutableListOf<String>()
                    // Without spacing, every stored time is formatted by TimeUtil, and the results
                    // are comma-separated into the specific-times template.
                    reminder.times!!.forEach { time ->
                        timeDescriptions.add(timeUtil.formatTime(time.hour, time.minute))
                    }
                    val description = resources.getString(R.string.edit_medication_summary_text_specific_times)
                        .format(timeDescriptions.joinToString(", "))
                    summaryParts.add(description)
                }
            }
            RepeatType.MONTHLY -> {
                // every X months
                reminder.repeatInterval?.let {
                    var repeat = monthlyRepeatOption(it, 1)
                    if (reminder is MedicationReminder) {
                        repeat = prependTake(repeat.lowercase(Locale.ROOT))
                    }
                    summaryParts.add(repeat)
                }

                reminder.times?.let {
                    // 9am, 11am, 1pm
                    val timeDescriptions = mutableListOf<String>()
                    // Same listing as the daily branch; this fragment is placed after the repeat
                    // phrase and before the day of the month.
                    reminder.times!!.forEach { time ->
                        timeDescriptions.add(timeUtil.formatTime(time.hour, time.minute))
                    }
                    val description = resources.getString(R.string.edit_medication_summary_text_specific_times)
                        .format(timeDescriptions.joinToString(", "))
                    summaryParts.add(description)
                }

                // e.g. 3rd of every month
                reminder.repeatValues?.let {
                    // Entries are 1-based days of the month, and only the first is used: a value
                    // of 3 reads index 2 of the summary array.
                    if (reminder.repeatValues!!.isNotEmpty()) {
                        val dayOfTheMonth = reminder.repeatValues!![0]
                        val monthList = resources.getStringArray(R.array.month_day_list_summary_text)
                        summaryParts.add(monthList[dayOfTheMonth - 1])
                    }
                }
            }
            RepeatType.WEEKLY -> {
                // every X weeks
                if (reminder.repeatInterval != null && reminder.times != null) {
                    // The returned phrase already ends with the specific-times and days-in-week
                    // templates, so it serves as the format pattern further down.
                    var repeat = weeklyRepeatOption(reminder.repeatInterval!!, 1) // every week,every 2 weeks, everyX
                    if (reminder is MedicationReminder) {
                        repeat = prependTake(repeat.lowercase(Locale.ROOT))
                    }

                    //if a weekly reminder has selected more days in a week
                    val daysOfWeekDescriptions = mutableListOf<String?>()
                    // Each value is passed straight to getDayInWeekAsString, which uses it as an
                    // index into the days_of_week array.
                    reminder.repeatValues!!.forEach { repeatDay ->
                        daysOfWeekDescriptions.add(getDayInWeekAsString(repeatDay))
                    }

                    val singleDay = daysOfWeekDescriptions.size == 1
                    // A single day is used as it is; several days are joined with ", " and no
                    // trailing separator, and an empty list gives an empty string.
                    val daysOfWeekString = if (singleDay) {
                        "${daysOfWeekDescriptions[0]}"
                    } else {
                        val sb = StringBuilder()
                        daysOfWeekDescriptions.forEachIndexed { index, dayOfWeek ->
                            if (index == daysOfWeekDescriptions.lastIndex) {
                                sb.append("$dayOfWeek")
                            } else {
                                sb.append("$dayOfWeek, ")
                            }
                        }
                        sb.toString()
                    }

                    // 9am, 11am, 1pm
                    val timeDescriptions = mutableListOf<String>()
                    reminder.times!!.forEach { time ->
                        timeDescriptions.add(timeUtil.formatTime(time.hour, time.minute))
                    }

                    // The repeat phrase is the pattern: the joined times are the first argument
                    // and the day list the second, filling the placeholders carried by the
                    // appended templates in that order.
                    val description = String.format(
                        repeat,
                        timeDescriptions.joinToString(", "),
                        daysOfWeekString
                    )
                    summaryParts.add(description)
                }
            }
            else -> {}
        }

        return summaryParts.joinToString(" ")
    }

    fun getNoRepeatDescription(
        schedule: PatientReminder): String {
        // Only the first time and the start date are shown, so a one-off reminder needs both times
        // and startDate set.
        val firstTime = schedule.times!![0]
        val dateAndTime = resources.getString(
            R.string.reminders_schedule_summary_does_not_repeat,
            timeUtil.formatUserVisible(schedule.startDate!!, TimeUtil.DateDisplayFormat.SHORT),
            timeUtil.formatTime(firstTime.hour, firstTime.minute)
        )
        return dateAndTime
    }

    /**
     * Maps a 1-based interval to text; the interval should be at least 1. For example, 4 gives
     * index 3, which is the template formatted with "4", while 9 gives index 8, which is past the
     * six presets, so the template is formatted with "9". A dailyTypeNeeded of 1 picks the array
     * whose first entry is the "daily" string; any other value picks "every day".
     */
    fun dailyRepeatOption(repeatInterval: Int, dailyTypeNeeded: Int): String {
        val index = repeatInterval - 1
        val isScheduledFor= dailyTypeNeeded == 1
        if (isScheduledFor) {
            return if (index < dailyRepeatOptionsDaily.size) {
                dailyRepeatOptionsDaily[index]
            } else {
                resources.getString(R.string.reminders_every_blank_days).format(repeatInterval.toString())
            }
        } else {
            return if (index < dailyRepeatOptions.size) {
                dailyRepeatOptions[index]
            } else {
                resources.getString(R.string.reminders_every_blank_days).format(repeatInterval.toString())
            }
        }
    }

    /**
     * Six entries indexed by interval minus one: every day, every other day, then the numbered
     * template for 3 to 6. As a getter, it rebuilds the array from resources on every read,
     * including both reads in dailyRepeatOption.
     */
    val dailyRepeatOptions: Array<String>
        get() = mutableListOf(
            resources.getString(R.string.reminders_every_day),
            resources.getString(R.string.reminders_every_other_day)
        ).apply {
            for (i in 3..6) {
                add(resources.getString(R.string.reminders_every_blank_days).format(i.toString()))
            }
        }.toTypedArray()

    /**
     * Identical to dailyRepeatOptions except for index 0, which holds the "daily" string.
     */
    val dailyRepeatOptionsDaily: Array<String>
        get() = mutableListOf(
            resources.getString(R.string.daily),
            resources.getString(R.string.reminders_every_other_day)
        ).apply {
            for (i in 3..6) {
                add(resources.getString(R.string.reminders_every_blank_days).format(i.toString()))
            }
        }.toTypedArray()

    /**
     * dayNumber is a 0-based index, and the array is reloaded from resources on each call.
     */
    fun getDayInWeekAsString(dayNumber: Int): String? {
        return resources.getStringArray(R.array.days_of_week)[dayNumber]
    }
    /**
     * Intervals 1 to 12 come from the presets; for 24, index 23 is past the twelve entries, so the
     * hours template is formatted with "24".
     */
    fun hourlyRepeatOption(repeatInterval: Int): String {
        val index = repeatInterval - 1
        return if (index < hourlyRepeatOptions.size) {
            hourlyRepeatOptions[index]
        } else {
            resources.getString(R.string.reminders_every_blank_hours).format(repeatInterval.toString())
        }
    }

    /**
     * Twelve entries: every hour, every other hour, then the numbered template for 3 to 12.
     */
    val hourlyRepeatOptions: Array<String>
        get() = mutableListOf(
            resources.getString(R.string.reminders_every_hour),
            resources.getString(R.string.reminders_every_other_hour)
        ).apply {
            for (i in 3..12) {
                add(resources.getString(R.string.reminders_every_blank_hours).format(i.toString()))
            }
        }.toTypedArray()

    /**
     * Both arrays are built from the same strings, so monthlyTypeNeeded does not change the
     * result; intervals above 12 use the numbered months template.
     */
    fun monthlyRepeatOption(repeatInterval: Int, monthlyTypeNeeded: Int): String {
        val index = repeatInterval - 1
        val isScheduledFor= monthlyTypeNeeded == 1
        if (isScheduledFor) {
            return if (index < monthlyRepeatOptionsMonthly.size) {
                monthlyRepeatOptionsMonthly[index]
            } else {
                resources.getString(R.string.reminders_every_blank_months).format(repeatInterval.toString())
            }
        }
        else {
            return if (index < monthlyRepeatOptions.size) {
                monthlyRepeatOptions[index]
            } else {
                resources.getString(R.string.reminders_every_blank_months).format(repeatInterval.toString())
            }
        }
    }

    val monthlyRepeatOptions: Array<String>
        get() = mutableListOf(
            resources.getString(R.string.reminders_every_month),
            resources.getString(R.string.reminders_every_other_month)
        ).apply {
            for (i in 3..12) {
                add(resources.getString(R.string.reminders_every_blank_months).format(i.toString()))
            }
        }.toTypedArray()

    val monthlyRepeatOptionsMonthly: Array<String>
        get() = mutableListOf(
            resources.getString(R.string.reminders_every_month),
            resources.getString(R.string.reminders_every_other_month)
        ).apply {
            for (i in 3..12) {
                add(resources.getString(R.string.reminders_every_blank_months).format(i.toString()))
            }
        }.toTypedArray()

    /**
     * Only four presets exist, so intervals of 5 or more use the numbered weeks template. Every
     * result, preset or fallback, is passed through appendScheduleHints.
     */
    fun weeklyRepeatOption(repeatInterval: Int, weeklyTypeNeeded: Int): String {
        val index = repeatInterval - 1
        val isScheduledFor= weeklyTypeNeeded == 1
        if (isScheduledFor) {
         return if (index < weeklyRepeatOptionsWeekly.size) {
            appendScheduleHints(weeklyRepeatOptionsWeekly[index])
        } else {
            appendScheduleHints(
                resources.getString(R.string.reminders_every_blank_weeks).format(repeatInterval.toString()))
        }
        }
        else {
            return if (index < weeklyRepeatOptions.size) {
                appendScheduleHints(weeklyRepeatOptions[index])
            } else {
                appendScheduleHints(
                    resources.getString(R.string.reminders_every_blank_weeks).format(repeatInterval.toString()))
            }
        }
    }

    /**
     * Four entries for intervals 1 to 4; weeklyRepeatOptionsWeekly below holds the same strings.
     */
    val weeklyRepeatOptions: Array<String>
        get() = arrayOf(
            resources.getString(R.string.reminders_every_week),
            resources.getString(R.string.reminders_every_other_week),
            resources.getString(R.string.reminders_every_blank_weeks).format("3"),
            resources.getString(R.string.reminders_every_blank_weeks).format("4")
        )
    val weeklyRepeatOptionsWeekly: Array<String>
        get() = arrayOf(
            resources.getString(R.string.reminders_every_week),
            resources.getString(R.string.reminders_every_other_week),
            resources.getString(R.string.reminders_every_blank_weeks).format("3"),
            resources.getString(R.string.reminders_every_blank_weeks).format("4")
        )
    fun prependTake(description: String): String {
        // The "take" text, a single space, then the description unchanged.
        return "${resources.getString(R.string.take)} $description"
    }
    private fun appendScheduleHints(input: String): String {
        // Adds the specific-times and days-in-week templates after the phrase, each separated by a
        // space, which turns the phrase into the pattern that getScheduleShortSummary formats with
        // the times first and the days second.
        return "$input ${resources.getString(R.string.edit_medication_summary_text_specific_times)} ${resources.getString(R.string.edit_medication_summary_text_days_in_week)}"
    }

}
