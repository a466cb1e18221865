/*
 * Wraps one basic reminder so Gson reads and writes it under a "reminder" key.
 */
package com.valtarel.me.reminder.basic.model

import com.google.gson.annotations.SerializedName

data class BasicReminderBody(@field:SerializedName("reminder") val basicReminder: BasicReminder)
