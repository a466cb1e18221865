/*
 * Builds user-visible schedule text and a status label with colour for a PatientReminder, based on
 * its repeat type, interval, times, selected days and start and end dates. getScheduleShortSummary
 * switches on the repeat type and collects sentence pieces, then joins them with spaces. The
 * pieces come from the daily, weekly, monthly and hourly option helpers, which map an interval n
 * to the (n-1)th preset label or fall back to a formatted "every n" string. A TimeUtil is pulled
 * from Koin on each call through an anonymous KoinComponent, so these top-level functions need no
 * injected fields. The two PatientReminder extensions reuse this text and compare dates against
 * today and tomorrow.
 */
@file:JvmName("PatientReminderScheduleFormatterKt")

package com.valtarel.me.reminder

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.TimeFormatter
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.dayIsAfter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Only the first entry of times is shown, with the start date. A null startDate, a null times list
 * or an empty one throws instead of returning text.
 */
private fun getNoRepeatDescription(context: Context, schedule: PatientReminder): String {
    // The anonymous KoinComponent exists only to reach Koin's inject delegate from a top-level
    // function. Its lazy value is read at once, so the lookup happens here.
    val timeUtil: TimeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    val (hours, minutes) = schedule.times!![0]
    return context.getString(
        R.string.reminders_schedule_summary_does_not_repeat,
        timeUtil.formatUserVisible(schedule.startDate!!, TimeUtil.DateDisplayFormat.SHORT),
        timeUtil.formatTime(hours, minutes)
    )
}

/**
 * Adds the specific-times and days-in-week resource strings after the weekly interval label,
 * separated by single spaces. getScheduleShortSummary later uses the whole result as a format
 * pattern.
 */
private fun appendWeekDetails(context: Context, input: String): String {
    return (input
            + " " + context.getString(R.string.edit_medication_summary_text_specific_times)
            + " " + context.getString(R.string.edit_medication_summary_text_days_in_week))
}

/**
 * dayNumber indexes days_of_week directly as a zero-based position. A value outside the array
 * throws.
 */
fun getDayInWeekAsString(context: Context, dayNumber: Int): String? {
    return context.resources.getStringArray(R.array.days_of_week)[dayNumber]
}

/**
 * Returns an empty string when repeatType is null or matches no branch, because sentencePieces
 * stays empty and joins to "". DOES_NOT_REPEAT and WITHOUT_SCHEDULE return their own full
 * sentences early.
 */
fun getScheduleShortSummary(context: Context, reminder: PatientReminder): String {
    val timeUtil: TimeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    val repeatType = reminder.repeatType

    val sentencePieces = ArrayList<String>()

    if (repeatType != null) {
        when (repeatType) {
            RepeatType.DOES_NOT_REPEAT -> return getNoRepeatDescription(context, reminder)

            RepeatType.DAILY -> {
                // Passing 1 selects dailyRepeatOptionsDaily, whose first label comes from
                // R.string.daily rather than reminders_every_day.
                reminder.repeatInterval?.let { interval ->
                    val repeat = dailyRepeatOption(context, interval, 1)
                    // The label is lowercased before prependTake, so the take string leads, as in
                    // take followed by "every other day".
                    sentencePieces.add(
                        if (reminder is MedicationReminder) prependTake(
                            context,
                            repeat.lowercase()
                        )
                        else repeat
                    )
                }

                // When timeSpacing() returns a value, the schedule is shown as an hourly interval
                // plus a range from the first to the last entry of times. Otherwise each time is
                // listed.
                reminder.timeSpacing()?.let { spacing ->
                    sentencePieces.add(
                        hourlyRepeatOption(context, spacing).lowercase()
                    )

                    val (firstHour, firstMinute) = reminder.times!![0]
                    val (lastHour, lastMinute) = reminder.times!![reminder.times!!.size - 1]

                    sentencePieces.add(
                        String.format(
                            context.resources.getString(R.string.edit_medication_summary_text_daily_repeat_time_range),
                            timeUtil.formatTime(firstHour, firstMinute),
                            timeUtil.formatTime(lastHour, lastMinute)
                        )
                    )
                } ?: run {
                    // Example: times (8,0) and (20,30) become the two formatted times joined by ",
                    // " and inserted into the specific-times pattern.
                    val times = reminder.times!!.map { (hour, minute) ->
                        timeUtil.formatTime(hour, minute)
                    }.joinToString(", ")
                    val specificTimes =
                        context.getString(R.string.edit_medication_summary_text_specific_times)
                    sentencePieces.add(String.format(specificTimes, times))
                }
            }

            RepeatType.WEEKLY -> {
                // Nothing is added unless both repeatInterval and times are non-null, so a weekly
                // reminder missing either yields an empty summary.
                reminder.repeatInterval?.let { interval ->
                    reminder.times?.let { times ->
                        val repeat = weeklyRepeatOption(context, interval, 1)
                        val useRepeat =
                            if (reminder is MedicationReminder) prependTake(
                                context,
                                repeat.lowercase()
                            )
                            else repeat

                        // repeatValues are treated as zero-based weekday positions for
                        // getDayInWeekAsString. A null list throws here.
                        val daysSelected = reminder.repeatValues!!.map {
                            getDayInWeekAsString(
                                context,
                                it
                            )
                        }.joinToString(", ")

                        val timesSelected = times.map { (hour, minute) ->
                            timeUtil.formatTime(hour, minute)
                        }.joinToString(", ")

                        // useRepeat is the interval label with the week details appended. It is
                        // used as the format pattern, filled with the times list first and the
                        // days list second.
                        sentencePieces.add(String.format(useRepeat, timesSelected, daysSelected))
                    }
                }
            }

            RepeatType.MONTHLY -> {
                reminder.repeatInterval?.let { interval ->
                    val repeat = monthlyRepeatOption(context, interval, 1)
                    sentencePieces.add(
                        if (reminder is MedicationReminder) prependTake(
                            context,
                            repeat.lowercase()
                        )
                        else repeat
                    )
                }

                reminder.times?.let { times ->
                    val timesSelected = times.map { (hour, minute) ->
                        timeUtil.formatTime(hour, minute)
                    }.joinToString(", ")

                    val specificTimes =
                        context.getString(R.string.edit_medication_summary_text_specific_times)
                    sentencePieces.add(String.format(specificTimes, timesSelected))
                }

                // Only the first repeat value is used, as the day of the month.
                reminder.repeatValues?.takeIf { it.isNotEmpty() }?.let { repeatValues ->
                    val dayOfMonth = repeatValues[0]
                    // Days are one-based, so day 1 maps to index 0 of month_day_list_summary_text.
                    // A value of 0 gives index -1 and throws.
                    val dayOfMonthText = context.resources
                        .getStringArray(R.array.month_day_list_summary_text)[dayOfMonth - 1]
                    sentencePieces.add(dayOfMonthText)
                }
            }

            RepeatType.WITHOUT_SCHEDULE -> {
                return context.getString(R.string.medication_schedule_summary_without_schedule)
            }

            else -> {
            }
        }
    }
    return sentencePieces.joinToString(" ")
}

/**
 * Joins the take string and the description with one space. The caller decides the casing of
 * description.
 */
fun prependTake(context: Context, description: String) =
    context.getString(R.string.take) + " " + description

fun monthlyRepeatOptions(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_month))
    result.add(context.getString(R.string.reminders_every_other_month))
    // Months 3 to 12 are added after the two fixed labels, giving twelve entries so that interval
    // n sits at index n-1.
    for (i in 3..12) {
        result.add(String.format(context.getString(R.string.reminders_every_blank_months), i.toString()))
    }
    return result.toTypedArray()
}

fun monthlyRepeatOptionsMonthly(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_month))
    result.add(context.getString(R.string.reminders_every_other_month))
    for (i in 3..12) {
        result.add(String.format(context.getString(R.string.reminders_every_blank_months), i.toString()))
    }
    return result.toTypedArray()
}

fun monthlyRepeatOption(
    context: Context,
    repeatInterval: Int,
    monthlyTypeNeeded: Int
): String {
    val index = repeatInterval - 1
    // A monthlyTypeNeeded of 1 reads from monthlyRepeatOptionsMonthly, and any other value reads
    // from monthlyRepeatOptions. The chosen list is built twice, once for the size check and once
    // for the lookup.
    return if (monthlyTypeNeeded == 1) {
        // An interval of 0 or less gives a negative index, which passes this size check and makes
        // the array lookup throw. Intervals above 12 use the formatted fallback.
        if (index < monthlyRepeatOptionsMonthly(context).size) {
            monthlyRepeatOptionsMonthly(context)[index]
        } else {
            String.format(context.getString(R.string.reminders_every_blank_months), repeatInterval.toString())
        }
    } else {
        if (index < monthlyRepeatOptions(context).size) {
            monthlyRepeatOptions(context)[index]
        } else {
            String.format(context.getString(R.string.reminders_every_blank_months), repeatInterval.toString())
        }
    }
}

fun dailyRepeatOptionsDaily(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.daily))
    result.add(context.getString(R.string.reminders_every_other_day))
    // Days 3 to 6 complete a six-entry list. Example: interval 2 gives index 1, the
    // every-other-day label, and interval 9 gives index 8, which is not below 6, so the fallback
    // formats "9".
    for (i in 3..6) {
        result.add(String.format(context.getString(R.string.reminders_every_blank_days), i.toString()))
    }
    return result.toTypedArray()
}

fun dailyRepeatOptions(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_day))
    result.add(context.getString(R.string.reminders_every_other_day))
    for (i in 3..6) {
        result.add(String.format(context.getString(R.string.reminders_every_blank_days), i.toString()))
    }
    return result.toTypedArray()
}

fun dailyRepeatOption(
    context: Context,
    repeatInterval: Int,
    dailyTypeNeeded: Int
): String {
    // This is actually the number of days.
    val index = repeatInterval - 1
    // As in the monthly case, 1 selects the list that starts with R.string.daily, and other values
    // select the list that starts with reminders_every_day.
    return if (dailyTypeNeeded == 1) {
        if (index < dailyRepeatOptionsDaily(context).size) {
            dailyRepeatOptionsDaily(context)[index]
        } else {
            String.format(context.getString(R.string.reminders_every_blank_days), repeatInterval.toString())
        }
    } else {
        if (index < dailyRepeatOptions(context).size) {
            dailyRepeatOptions(context)[index]
        } else {
            String.format(context.getString(R.string.reminders_every_blank_days), repeatInterval.toString())
        }
    }
}

fun hourlyRepeatOptions(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_hour))
    result.add(context.getString(R.string.reminders_every_other_hour))
    // Twelve entries cover one to twelve hours. A spacing of 13 is formatted through
    // reminders_every_blank_hours instead.
    for (i in 3..12) {
        result.add(String.format(context.getString(R.string.reminders_every_blank_hours), i.toString()))
    }
    return result.toTypedArray()
}

fun hourlyRepeatOption(
    context: Context,
    repeatInterval: Int
): String {
    // This is actually the number of hours.
    val index = repeatInterval - 1
    return if (index < hourlyRepeatOptions(context).size) {
        hourlyRepeatOptions(context)[index]
    } else {
        String.format(context.getString(R.string.reminders_every_blank_hours), repeatInterval.toString())
    }
}

private fun weeklyRepeatOptions(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_week))
    result.add(context.getString(R.string.reminders_every_other_week))
    // Weekly presets stop at four weeks. Longer intervals go through the formatted fallback in
    // weeklyRepeatOption.
    result.add(String.format(context.getString(R.string.reminders_every_blank_weeks), "3"))
    result.add(String.format(context.getString(R.string.reminders_every_blank_weeks), "4"))
    return result.toTypedArray()
}

private fun weeklyRepeatOptionsWeekly(context: Context): Array<String> {
    val result = ArrayList<String>()
    result.add(context.getString(R.string.reminders_every_week))
    result.add(context.getString(R.string.reminders_every_other_week))
    result.add(String.format(context.getString(R.string.reminders_every_blank_weeks), "3"))
    result.add(String.format(context.getString(R.string.reminders_every_blank_weeks), "4"))
    return result.toTypedArray()
}

fun weeklyRepeatOption(
    context: Context,
    repeatInterval: Int,
    weeklyTypeNeeded: Int
): String {
    // This is actually the number of weeks.
    val index = repeatInterval - 1
    // Every branch passes its label through appendWeekDetails, so the weekly result always carries
    // the times and days phrases in addition to the interval.
    return if (weeklyTypeNeeded == 1) {
        if (index < weeklyRepeatOptionsWeekly(context).size) {
            appendWeekDetails(context, weeklyRepeatOptionsWeekly(context)[index])
        } else {
            appendWeekDetails(context, String.format(context.getString(R.string.reminders_every_blank_weeks), repeatInterval.toString()))
        }
    } else {
        if (index < weeklyRepeatOptions(context).size) {
            appendWeekDetails(context, weeklyRepeatOptions(context)[index])
        } else {
            appendWeekDetails(context, String.format(context.getString(R.string.reminders_every_blank_weeks), repeatInterval.toString()))
        }
    }
}

fun PatientReminder.getBasicReminderRepeatString(context: Context): String? {
    val timeUtil: TimeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    // startDate is formatted before the repeat type is checked, so a null startDate throws even
    // for daily, weekly and monthly reminders.
    val startDateString =
        timeUtil.formatUserVisible(startDate!!, TimeUtil.DateDisplayFormat.SHORT)
    val timeStringList = TimeFormatter.format(context, times)
    val resources = context.resources
    return when (repeatType) {
        RepeatType.DOES_NOT_REPEAT -> resources.getString(R.string.reminders_schedule_summary_does_not_repeat, startDateString, timeStringList)
        // These types delegate to PatientReminderScheduleFormatter.getScheduleShortSummary with
        // the receiver.
        RepeatType.DAILY, RepeatType.WEEKLY, RepeatType.MONTHLY -> PatientReminderScheduleFormatter.getScheduleShortSummary(this)
        // Reminders without a schedule, and any unlisted type, get no repeat string here, unlike
        // getScheduleShortSummary, which returns a sentence for WITHOUT_SCHEDULE.
        RepeatType.WITHOUT_SCHEDULE -> null
        else -> null
    }
}

/**
 * Returns a status text with a colour resource value, or a pair of nulls when no status applies.
 * One-off reminders never get a status.
 */
fun PatientReminder.getBasicReminderStatusStringColor(context: Context): Pair<String?, Int?> {
    val resources = context.resources
    val timeUtil: TimeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    if (repeatType == RepeatType.DOES_NOT_REPEAT) return Pair(null, null)

    var statusText: String?
    val color = resources.getColor(R.color.success_text)
    // Start-date checks come first and use the success colour. A reminder starting tomorrow or
    // later reports its start, even when an end date is set.
    if (DateUtil.isTomorrow(startDate!!)) {
        return Pair(resources.getString(R.string.starting_tomorrow), color)
    } else {
        val tomorrow = DateUtil.getTomorrow()
        // A start after tomorrow shows the formatted start date. A start of today or earlier falls
        // through to the end-date checks.
        if (startDate!!.dayIsAfter(tomorrow)) {
            val formattedDate =
                timeUtil.formatUserVisible(startDate!!, TimeUtil.DateDisplayFormat.SHORT)
            statusText = resources.getString(R.string.starting_future_date, formattedDate)
            return Pair(statusText, color)
        }
        if (endDate != null) {
            val errorTextColor = resources.getColor(R.color.error_text)
            // End dates use the error colour. Today and tomorrow get fixed phrases, a later end
            // shows its formatted date, and an end before today gives a pair of nulls.
            return when {
                DateUtil.isToday(endDate!!) -> {
                    statusText = resources.getString(R.string.ending_today)
                    Pair(statusText, errorTextColor)
                }
                DateUtil.isTomorrow(endDate!!) -> {
                    statusText = resources.getString(R.string.ending_tomorrow)
                    Pair(statusText, errorTextColor)
                }
                else -> {
                    val tomorrow = DateUtil.getTomorrow()
                    if (endDate!!.dayIsAfter(tomorrow)) {
                        val formattedDate =
                            timeUtil.formatUserVisible(endDate!!, TimeUtil.DateDisplayFormat.SHORT)
                        statusText = resources.getString(R.string.ending_future_date, formattedDate)
                        Pair(statusText, errorTextColor)
                    } else {
                        Pair(null, null)
                    }
                }
            }
        }
        // A reminder that has already started and has no end date has no status.
        return Pair(null, null)
    }
}
