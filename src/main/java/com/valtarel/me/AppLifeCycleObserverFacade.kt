/*
 * Wraps MobileEventLogger so the lifecycle observer logs fixed foreground and background event
 * names, each with "n/a" as the first argument.
 */
package com.valtarel.me

import com.valtarel.me.logger.MobileEventLogger

class AppLifeCycleObserverFacade(
    private val mobileEventLogger: MobileEventLogger,
) {

    private companion object {
        const val LOGGER_APP_LIFECYCLE_ON_START = "PROGRAM_USER-APP_FOREGROUND"
        const val LOGGER_APP_LIFECYCLE_ON_PAUSE = "PROGRAM_USER-APP_BACKGROUND"
    }

    /**
     * Pause goes through logOnPause with the background name, while start goes through logOnResume
     * with the foreground name.
     */
    @Suppress("kotlin:S1192")
    fun logAppLifeCycleObserverPause() {
        mobileEventLogger.logOnPause(
            "n/a",
            eventName = LOGGER_APP_LIFECYCLE_ON_PAUSE
        )
    }

    @Suppress("kotlin:S1192")
    fun logAppLifeCycleObserverStart() {
        mobileEventLogger.logOnResume(
            "n/a",
            eventName = LOGGER_APP_LIFECYCLE_ON_START
        )
    }

}
