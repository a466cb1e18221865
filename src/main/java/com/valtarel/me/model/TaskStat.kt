package com.valtarel.me.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Task stat representation.
 * @property date A date.
 * @property completed A number of tasks completed at [date].
 * @property total A total number of tasks at [date].
 */
@Parcelize
data class TaskStat (
        var date: Date? = null,
        var completed: Int? = null,
        var total: Int? = null
): Parcelable
