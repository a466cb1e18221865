package com.belnovel.mobile.aggregator

import android.app.Activity
import android.content.IntentSender

/**
 * Provides a common information structure for reporting an error to improve ease of communication
 *
 * @param hasResolution [Boolean] identifying if there is a known solution that can be resolved by the client
 * @param message an optional [String] providing more information about the cause
 * @param cause an optional [Throwable] containing the error
 */
open class AggregatorException @JvmOverloads constructor(message: String? = null,
                                                         cause: Throwable? = null,
                                                         val hasResolution: Boolean = false) : Exception(message, cause) {

    /**
     * Attempts to apply a client resolution to the exception
     *
     * @param activity the [Activity] where the request is occurred
     * @param requestCode the request code passed through calling `startActivityForResult`
     */
    @Throws(IntentSender.SendIntentException::class)
    open fun handleResolution(activity: Activity, requestCode: Int): Boolean {
        // This base version starts no resolution and ignores activity and requestCode, so it just
        // returns hasResolution. A true result means a fix is known, not that one was applied; the
        // function is open so subclasses can start an actual resolution.
        return hasResolution
    }

}
