package com.valtarel.me.database

import android.app.ActivityManager
import android.content.Context

/**
 * Wipes all of the app's data when its storage can no longer be read; the system then ends the
 * app's process.
 */
class ClearAppDataUseCase(
    private val context: Context
) {
    fun clearAppData() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
    }
}
