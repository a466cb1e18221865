/*
 * Keeps per-user manual step tracking in session-scoped shared preferences: the moment manual
 * tracking was enabled, and the last entered step value. Tracking counts as active only on the
 * same calendar day as that stored moment, so getLastValue drops back to 0 from the next day on.
 * Without a user session, every read falls back to false or 0 and every write is skipped.
 */
package com.valtarel.me.stepCount

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.valtarel.me.preference.getDatePref
import com.valtarel.me.preference.removePref
import com.valtarel.me.preference.setDatePref
import com.valtarel.me.preference.setIntPref
import com.valtarel.me.util.di.getUserSessionScope
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.core.qualifier.named
import timber.log.Timber

class ManualStepTrackingUtil() {

    /**
     * If the user is not logged in, accessing the scope to get the user prefs will throw an exception
     */
    private fun userPreferences(): SharedPreferences? {
        var userPreferences: SharedPreferences? = null
        try {
            userPreferences = getUserSessionScope().get<SharedPreferences>(
                qualifier = named("PER_USER_PREFERENCES")
            )
        } catch (e: Exception) {
            // The exception is swallowed, so callers see null and each use chains with ?. instead
            // of failing.
            Timber.e("User not logged in yet, unable to get user preferences")
        }
        return userPreferences
    }

    @SuppressLint("SimpleDateFormat")
    fun currentlyTrackingManually(): Boolean {
        val lastTracked: Date?
        lastTracked = userPreferences()?.getDatePref("last_manual_step_count", null)
        // Both dates are formatted to day strings in the default zone, so the comparison ignores
        // time of day.
        val lastTrackedDateFormat = SimpleDateFormat("yyyyMMdd")
        val currentDateFormat = SimpleDateFormat("yyyyMMdd")
        return if (lastTracked == null) {
            false
        } else {
            val manualTrackStart = lastTrackedDateFormat.format(lastTracked!!)
            val now = currentDateFormat.format(Date())
            now == manualTrackStart
        }
    }

    fun getLastValue(): Int {
        return if (currentlyTrackingManually()) {
            // The stored value is returned only while tracking is active today; otherwise the
            // result is 0 even if a value is still stored.
            userPreferences()?.getInt("last_manual_step_count_value", 0) ?: 0
        } else {
            0
        }
    }

    fun setCurrentlyTrackingManually(enabled: Boolean) {
        if (enabled) {
            userPreferences()?.setDatePref("last_manual_step_count", Date())
        } else {
            // Removing the date makes currentlyTrackingManually false, but the stored value stays
            // in place.
            userPreferences()?.removePref("last_manual_step_count")
        }
    }

    fun setNewValue(value: Int) {
        userPreferences()?.setIntPref("last_manual_step_count_value", value)
    }
}
