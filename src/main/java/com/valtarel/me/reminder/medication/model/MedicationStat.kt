/*
 * Completed and total counts for one date, all nullable, and usable as either Parcelable or
 * Serializable.
 */
package com.valtarel.me.reminder.medication.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.util.Date

@Parcelize
data class MedicationStat(
        var date: Date?,
        var completed: Int?,
        var total: Int?
): Serializable, Parcelable
