/*
 * Receives the result of Pendo initialization and only writes a Timber debug entry on success or
 * an error entry on failure.
 */
package com.valtarel.me.logger

import sdk.pendo.io.PendoPhasesCallbackInterface
import timber.log.Timber

class Callback : PendoPhasesCallbackInterface {
    override fun onInitComplete() {
        Timber.d("Pendo Complete")
    }

    override fun onInitFailed() {
        Timber.e("Pendo Failed")
    }
}
