package com.belnovel.mobile.shealth

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the subscribed Samsung Health data types and, per type, the time of the last read.
 */
class SHealthSharedPrefsManager(context: Context) {

    /** Last read time (epoch milliseconds) keyed by data type. */
    val readTimes: SharedPreferences =
        context.applicationContext.getSharedPreferences(READ_TIMES_FILE, Context.MODE_PRIVATE)

    private val settings: SharedPreferences =
        context.applicationContext.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE)

    var subscriptions: Set<String>
        get() = settings.getStringSet(SUBSCRIPTIONS_KEY, emptySet())?.toSet() ?: emptySet()
        set(value) = settings.edit().putStringSet(SUBSCRIPTIONS_KEY, value.toSet()).apply()

    fun clear() {
        readTimes.edit().clear().apply()
        settings.edit().clear().apply()
    }

    private companion object {
        const val READ_TIMES_FILE = "shealth.read.prefs"
        const val SETTINGS_FILE = "shealth.prefs"
        const val SUBSCRIPTIONS_KEY = "subscriptions"
    }
}
