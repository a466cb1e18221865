@file:JvmName("WellframeApplicationKt")

package com.valtarel.me

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valtarel.me.base.BusEvent
import com.valtarel.me.logger.Analytics
import com.valtarel.me.logger.AnalyticsEvent
import com.valtarel.me.logger.AnalyticsWithPlaceholderSuffix
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.di.getKoinInstance
import com.valtarel.me.util.di.getUserSessionScope
import org.koin.core.qualifier.named

// number of milliseconds in one minute
private const val ONE_MINUTE_MILLIS = 1000L * 60L

// 1000L * 60L * 60L * 24L * 120L
private const val ONE_HUNDRED_TWENTY_DAYS_MILLIS = 10368000000L

/**
 * Follows the whole app going to the background and coming back. Going to the background stores
 * the time (read by the launch tasks for the screen lock) and the signed-in user's last active
 * time; coming back after longer than the inactivity limit ends the session. The limit is one
 * minute when the environment dialog's "inactive timeout" is on, else 120 days.
 */
internal class AppSessionActivityObserver(
    private val appPrefs: SharedPreferences
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val userPrefs = signedInUserPrefs() ?: return
        val lastActiveTime = userPrefs.getLong("last active time", -1L)
        if (lastActiveTime == -1L) return
        val limit = if (appPrefs.getBoolean("inactive timeout", false)) {
            ONE_MINUTE_MILLIS
        } else {
            ONE_HUNDRED_TWENTY_DAYS_MILLIS
        }
        if (System.currentTimeMillis() - lastActiveTime > limit) {
            BusEvent.postLogout()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        appPrefs.edit { putLong("time_backgrounded", now) }
        signedInUserPrefs()?.edit { putLong("last active time", now) }
    }

    /**
     * The per-user preferences, or null when no one is signed in.
     */
    private fun signedInUserPrefs(): SharedPreferences? {
        if (!AuthDataSource.hasToken() || getKoinInstance<ProgramUserRepository>().programUser == null) {
            return null
        }
        return getUserSessionScope().get(named("PER_USER_PREFERENCES"))
    }
}

/** The texts the screens' analytics helpers (logger/AnalyticsKt) log under their prefixes. */
internal fun initAnalyticsTexts(context: Context) {
    Analytics.analyticsEvents = mapOf(
        AnalyticsEvent.APPEAR to context.getString(R.string.appear),
        AnalyticsEvent.DISAPPEAR to context.getString(R.string.disappear),
        AnalyticsEvent.SWIPE_LEFT to context.getString(R.string.swipe_left),
        AnalyticsEvent.SWIPE_RIGHT to context.getString(R.string.swipe_right)
    )
    Analytics.analyticsEventsWithSuffixes = mapOf(AnalyticsWithPlaceholderSuffix.TAP to context.getString(R.string.tap_placeholder))
}
