/*
 * A suspending action that removes the show_health_tracker_tile key from the injected
 * SharedPreferences.
 */
package com.valtarel.me.login

import android.content.SharedPreferences

import com.valtarel.me.preference.removePref

internal class ClearHealthTrackerTilePrefAction(private val preferences: SharedPreferences) {
    suspend operator fun invoke() {
        preferences.removePref("show_health_tracker_tile")
    }
}
