/*
 * Adds extension functions to SharedPreferences for typed reads and writes, for dates stored as
 * strings through a TimeUtil taken from Koin, and for a lazily created device id. Writers use
 * apply(), which updates the in-memory values at once and writes to disk in the background. Only
 * removePrefSync uses commit(), which blocks until the write finishes. Dates round-trip through
 * TimeUtil's format and parse.
 */
package com.valtarel.me.preference

import android.content.SharedPreferences
import com.valtarel.me.util.TimeUtil
import java.util.Date
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

fun SharedPreferences.setStringPref(prefKey: String, value: String) {
    edit().putString(prefKey, value).apply()
}

fun SharedPreferences.getStringPref(prefKey: String, defaultValue: String? = null): String? =
    getString(prefKey, defaultValue)

fun SharedPreferences.setBooleanPref(prefKey: String, value: Boolean) {
    edit().putBoolean(prefKey, value).apply()
}

fun SharedPreferences.removePref(prefKey: String) {
    edit().remove(prefKey).apply()
}

fun SharedPreferences.removePrefSync(prefKey: String) {
    edit().also {
        it.remove(prefKey)
    }.commit()
}

fun SharedPreferences.getBooleanPref(prefKey: String, defaultValue: Boolean = false): Boolean =
    getBoolean(prefKey, defaultValue)

fun SharedPreferences.setIntPref(prefKey: String, value: Int) {
    edit().putInt(prefKey, value).apply()
}

/**
 * Without an explicit default, a missing key reads as -1; getLongPref does the same.
 */
fun SharedPreferences.getIntPref(prefKey: String, defaultValue: Int = -1): Int =
    getInt(prefKey, defaultValue)

fun SharedPreferences.setLongPref(prefKey: String, value: Long) {
    edit().putLong(prefKey, value).apply()
}

fun SharedPreferences.getLongPref(prefKey: String, defaultValue: Long = -1): Long =
    getLong(prefKey, defaultValue)

fun SharedPreferences.setDatePref(prefKey: String, date: Date) {
    // Resolves TimeUtil through Koin from a throwaway component
    val timeUtil = object : KoinComponent {
        val value: TimeUtil by lazy(KoinPlatformTools.defaultLazyMode()) { get<TimeUtil>() }
    }.value
    setStringPref(prefKey, timeUtil.format(date))
}

/**
 * Returns the stored string parsed by TimeUtil, or the given date when nothing is stored under the
 * key.
 */
fun SharedPreferences.getDatePref(prefKey: String, date: Date? = null): Date? {
    val datePref = getStringPref(prefKey)

    return datePref?.let {
        val timeUtil = object : KoinComponent {
            val value: TimeUtil by lazy(KoinPlatformTools.defaultLazyMode()) { get<TimeUtil>() }
        }.value
        timeUtil.parse(datePref)
    } ?: date
}

fun SharedPreferences.getDeviceId(): String {
    // A random UUID is created and saved only when no id exists yet, so later calls return the
    // same value; apply() updates memory at once, so the read below already sees it.
    if (!contains(DEVICE_ID)) {
        val stringUUID = UUID.randomUUID().toString()
        setStringPref(DEVICE_ID, stringUUID)
    }
    return getStringPref(DEVICE_ID)!!
}
