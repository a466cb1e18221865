package com.belnovel.mobile.aggregator.fit

import android.app.Activity
import android.content.IntentSender

import com.google.android.gms.common.api.Status
import com.belnovel.mobile.aggregator.AggregatorException

/**
 * Exception representing error type from Google Fit.
 *
 * @property status Original [Status] from Google Fit
 * @property cause Original [Throwable] from Google Fit
 */
class FitAggregatorException(
    val status: Status,
    override val cause: Throwable? = null) : AggregatorException(status.statusMessage, hasResolution = status.hasResolution()) {

    /**
     * startResolutionForResult throws SendIntentException when its pending intent can no longer be
     * sent, and this method lets it reach the caller.
     */
    @Throws(IntentSender.SendIntentException::class)
    override fun handleResolution(activity: Activity, requestCode: Int): Boolean {
        if (hasResolution) {
            // The resolution starts an Activity which prompts the user to resolve the error.
            status.startResolutionForResult(activity, requestCode)
        }
        // The base result is returned whether or not a resolution was started.
        return super.handleResolution(activity, requestCode)
    }
}
