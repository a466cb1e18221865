package com.valtarel.me.stepCount

import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.stepCount.logging.StepCountFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Provides a simplified way of logging within the step tracking package
 */
object StepTrackingEvent : KoinComponent {

    private val logger: MobileEventLogger by inject<MobileEventLogger>()
    /**
     * The facade is built when this object initialises, which resolves the lazily injected logger
     * right away, so Koin must already be started.
     */
    private val facade = StepCountFacade(logger)

    /**
     * Call this when the user has either completed or not completed authentication.
     *
     * @param success true if authentication succeeded, false otherwise
     */
    fun logAuthenticationComplete(success: Boolean) {
        val message = if (success) "Authentication completed successfully" else "Authentication was not successful"
        facade.logStepTrackingEvent(message)
    }

    /**
     * Errors go through the facade's error variant, while logEvent and logAuthenticationComplete
     * use the plain one.
     */
    fun logError(message: String) {
        facade.logStepTrackingErrorEvent(message)
    }

    fun logEvent(message: String) {
        facade.logStepTrackingEvent(message)
    }
}
