/*
 * Works out when program reminder notifications fire and cancels pending ones. calculateDaysDelay
 * picks a day offset from the check type and the subscription's procedure id.
 * getProgramNotificationTime turns that offset into an epoch time at noon.
 * cancelPendingNotification drops an existing broadcast intent that matches the request code.
 */
package com.valtarel.me.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.valtarel.me.me.programNotification.NotificationCheckType
import com.valtarel.me.model.ProcedureSubscription
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object NotificationsUtil {

    /** Constants
     *
     */
    private const val STANDARD_DAYS_DELAY = 3
    private const val MATERNAL_DAYS_DELAY = 7
    private const val PROCEDURE_DAYS_DELAY = 5
    private const val DEFAULT_DAYS_DELAY = STANDARD_DAYS_DELAY

    private fun Long.daysBetween(second: Long): Long {
        // Because of abs the argument order does not matter, and toDays truncates, so 47 hours
        // gives 1.
        return TimeUnit.MILLISECONDS.toDays(abs(second - this))
    }

    val pediatricHealthIdsList = listOf(54, 39, 179, 55, 40, 61, 62, 178, 53, 44, 180, 56, 45)
    val newBornHealthIdsList = listOf(61, 62, 178)
    val maternalHealthIdsList = listOf(84, 166, 18, 78, 161, 58, 19, 79, 162, 73, 75, 159)

    /**
     * Days until a program notification.
     * Procedure - fixed delay depending on the procedure
     * Otherwise - days until the procedure date plus a procedure specific delay
     */
    fun calculateDaysDelay(type: NotificationCheckType, procedureSubscription: ProcedureSubscription?): Int {
        val healthId = procedureSubscription?.procedure?.id
        // The PROCEDURE type ignores the date: newborn ids get 5 days, and any other id, including
        // a null subscription, gets 3.
        if(type==NotificationCheckType.PROCEDURE) {
            return when {
                //newborn health ids
                newBornHealthIdsList.contains(healthId) -> PROCEDURE_DAYS_DELAY
                else -> STANDARD_DAYS_DELAY
            }
        }
        var delay = 1
        val dischargeDateLong = procedureSubscription?.procedureDate?.time
        // Only a future procedure date adds days. A date 4.5 days ahead gives 1 + 4 = 5, and a
        // maternal id then makes it 12; a past or null date leaves 1, so the default case gives 4.
        if (dischargeDateLong != null && dischargeDateLong > System.currentTimeMillis()) {
            delay += dischargeDateLong.daysBetween(System.currentTimeMillis()).toInt()
        }
        return when {
            maternalHealthIdsList.contains(healthId) -> delay + MATERNAL_DAYS_DELAY
            // Newborn ids are rejected outside the PROCEDURE branch; they do not overlap the
            // maternal list, so the earlier maternal check never hides them.
            newBornHealthIdsList.contains(healthId) -> throw IllegalArgumentException("These procedure id do not require a discharge date reminder")
            else -> delay + DEFAULT_DAYS_DELAY
        }
    }

    fun cancelPendingNotification(context: Context, notifyIntent: Intent, requestCode: Int) {
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent when none
        // matches, so nothing is cancelled then.
        val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                notifyIntent,
                PendingIntent.FLAG_NO_CREATE or
                        PendingIntent.FLAG_IMMUTABLE
        )
        pendingIntent?.cancel()
    }

    fun getProgramNotificationTime(daysDelay: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, daysDelay)
        // Only the hour and minute are reset; seconds and milliseconds keep the current clock
        // values. A daysDelay of 3 gives noon three calendar days from today.
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        return calendar.time.time
    }

}
