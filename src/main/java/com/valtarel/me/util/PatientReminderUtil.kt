/*
 * Builds and inspects PatientReminder schedules: a deeplink's query parameters become a
 * BasicReminder, a schedule's times are checked for whole-hour spacing, and a reminder is copied
 * by a Gson round trip. The methods share no state, but the spacing check sorts the reminder's
 * times list in place.
 */
package com.valtarel.me.util

import android.net.Uri
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.model.Time
import com.valtarel.me.networking.BaseController
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.model.MedicationReminder

object PatientReminderUtil {
    /**
     * extracts query parameters from basic reminder deeplink and sets the reminder values
     */
    @JvmStatic
    fun getBasicReminder(receivedValue: Uri): PatientReminder {
        val reminder = BasicReminder()
        reminder.repeatInterval = 1

        //extracting query parameters from received deeplink
        val nameString = receivedValue.getQueryParameter("name")
        val repeatString = receivedValue.getQueryParameter("repeat")
        val startingDayString = receivedValue.getQueryParameter("startingDay")
        val timeString = receivedValue.getQueryParameter("time")

        //setting values extracted to reminder object
        nameString?.let { reminder.name = it }

        // Only "1" (daily) and "2" (weekly) are recognised, and startingDay is read only for
        // weekly; for example, repeat=2&startingDay=3 gives repeatValues [3].
        if(repeatString == "1") {
            //received daily
            reminder.repeatType = RepeatType.DAILY
        } else if(repeatString == "2") {
            //received weekly
            reminder.repeatType = RepeatType.WEEKLY
            startingDayString?.toIntOrNull()?.let {reminder.repeatValues = mutableListOf(it)}
        }

        timeString?.let {
            // Expects "H:mm", e.g. "8:30" gives Time(8, 30); text without a colon or with a
            // non-number leaves the times unset.
            val parts = it.split(":")
            val hr = parts.getOrNull(0)?.toIntOrNull()
            val min = parts.getOrNull(1)?.toIntOrNull()
            if (hr != null && min != null) {
                reminder.times = mutableListOf(Time(hr, min))
            }
        }

        return reminder
    }

    /**
     * @return hours between dosages if evenly spaced, null if they are not
     */
    @Suppress("ReturnCount")
    fun getEvenSpacingBetweenTimesInHours(schedule: PatientReminder): Int? {
        if (schedule.repeatType == RepeatType.WITHOUT_SCHEDULE) return null

        val times = schedule.times ?: return null
        times.sort()

        // A reminder without a schedule, with null times, or with two or fewer times gives null.
        if (times.size <= 2) return null

        val firstTime = times[0]
        val secondTime = times[1]
        val spacing: Int = secondTime.hour - firstTime.hour
        // Each pair of neighbouring times must differ by the first gap in hours and have the same
        // minute: 8:00, 12:00, 16:00 gives 4, while 8:00, 12:00, 16:30 gives null.
        for (timeIndex in 1..times.lastIndex) {
            val hours: Int = times[timeIndex - 1].hour
            val nextHours: Int = times[timeIndex].hour
            val minutesAreDifferent: Boolean = times[timeIndex - 1].minute != times[timeIndex].minute
            if (nextHours - hours != spacing || minutesAreDifferent) return null
        }

        // Duplicate times give a gap of 0, which is treated as not spaced.
        if (spacing == 0) return null
        return spacing
    }

    fun reminderScheduleCopy(
        original: PatientReminder?
    ): PatientReminder {
        val gson = BaseController.GSON
        // A MedicationReminder comes back as its own class, but every other type is rebuilt as
        // BasicReminder, so fields that exist only on another subclass are dropped.
        val json = gson.toJson(original)
        return when(original) {
            is MedicationReminder -> gson.fromJson(json, MedicationReminder::class.java)
            else -> gson.fromJson(json, BasicReminder::class.java)
        }
    }
}
