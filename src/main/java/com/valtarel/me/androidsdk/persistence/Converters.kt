package com.valtarel.me.androidsdk.persistence

import androidx.room.TypeConverter
import com.valtarel.me.androidsdk.core.toDate
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Room stores Date as epoch milliseconds, and null stays null both ways.
 */
object Converters {
    @TypeConverter
    @JvmStatic // Required for Java callers
    fun dateFromLong(value: Long?): Date? = value?.toDate()
    @TypeConverter
    @JvmStatic // Required for Java callers
    fun dateToString(value: Date?): Long? = value?.time
}
