/*
 * A suspending action that removes the me_screen_sort_order key from the injected
 * SharedPreferences through removePrefSync.
 */
package com.valtarel.me.login

import android.content.SharedPreferences

import com.valtarel.me.preference.removePrefSync

internal class ClearMeSortOrderPrefAction(private val preferences: SharedPreferences) {
    suspend operator fun invoke() {
        preferences.removePrefSync("me_screen_sort_order")
    }
}
