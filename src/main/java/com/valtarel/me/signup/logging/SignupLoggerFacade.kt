/*
 * Sends the need-help screen's pause, resume and submit events to MobileEventLogger under fixed
 * screen and event names. Pause and resume pass only those names. Submit first turns
 * HelpRequestData into a string map through a Gson JSON round trip and passes it as extra
 * properties.
 */
package com.valtarel.me.signup.logging

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.zendesk.HelpRequestData
import timber.log.Timber

/**
 * Facade for signup logging
 */
class SignupLoggerFacade(
    private val mobileEventLogger: MobileEventLogger,
) {
    fun logHelpPaused() {
        mobileEventLogger.logOnPause(
            screenName = HELP_SCREEN_NAME,
            eventName = LOGGER_ONBOARDING_SUPPORT_VIEW_ON_PAUSE,
        )
    }

    fun logHelpResumed() {
        mobileEventLogger.logOnResume(
            screenName = HELP_SCREEN_NAME,
            eventName = LOGGER_ONBOARDING_SUPPORT_VIEW_ON_RESUME,
        )
    }

    fun logHelpSubmit(helpRequestData: HelpRequestData) {
        val helpRequestMap = toMap(helpRequestData)
        mobileEventLogger.logNonUiStrictEvent(
            eventName = LOGGER_ONBOARDING_SUPPORT_VIEW_SUBMIT,
            otherProperties = helpRequestMap,
        )
    }

    /**
     * Serializes the data to JSON and parses it back as a map of string to string. Any exception,
     * such as JSON that does not fit that map shape, is logged and gives null, so the submit event
     * is still sent without properties.
     */
    private fun toMap(helpRequestData: HelpRequestData): Map<String, String>? {
        val gson = Gson()
        val helpRequestJsonData = gson.toJson(helpRequestData)
        return try {
            val typeToken = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(helpRequestJsonData, typeToken)
        } catch (e: Exception) {
            Timber.e(e, "Could not convert HelpRequestData to map")
            return null
        }
    }

    private companion object {
        /**
         * Used only by pause and resume events; submit events carry no screen name.
         */
        const val HELP_SCREEN_NAME = "need help"

        const val LOGGER_ONBOARDING_SUPPORT_VIEW_SUBMIT =
            "PROGRAM_USER-ONBOARDING_SUPPORT_VIEW_SUBMIT"

        const val OLD_LOGGER_ONBOARDING_SUPPORT_VIEW_ON_RESUME =
            "PROGRAM_USER-ONBOARDING_SUPPORT_VIEW_APPEAR"

        const val OLD_LOGGER_ONBOARDING_SUPPORT_VIEW_ON_PAUSE =
            "PROGRAM_USER-ONBOARDING_SUPPORT_VIEW_DISAPPEAR"

        const val LOGGER_ONBOARDING_SUPPORT_VIEW_ON_RESUME =
            "PROGRAM_USER-NEED_HELP_SCREEN_VIEW_APPEAR"
        const val LOGGER_ONBOARDING_SUPPORT_VIEW_ON_PAUSE =
            "PROGRAM_USER-NEED_HELP_SCREEN_VIEW_DISAPPEAR"
    }
}
