/*
 * Decides whether a reminder is still current: it is over once its end date is before today, or
 * once a non-repeating reminder's start date is before today; null dates never count as past.
 */
package com.valtarel.me.util

import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun PatientReminder.isNotEnded() : Boolean {
    // resolve TimeUtil lazily through a throwaway Koin component
    val timeUtil = object : KoinComponent {
        val value: TimeUtil by inject()
    }.value
    val started = repeatType == RepeatType.DOES_NOT_REPEAT && startDate?.let { TimeUtils.dayIsBefore(it, timeUtil.today()) } == true
    val ended = endDate?.let { TimeUtils.dayIsBefore(it, timeUtil.today()) } == true
    return !(started || ended)
}
