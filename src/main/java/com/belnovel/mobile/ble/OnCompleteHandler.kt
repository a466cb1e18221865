package com.belnovel.mobile.ble

/**
 * Interface to capture the completion of an Observable
 *
 * If an Observable is being terminated without an error, the error parameter will be null
 */
internal interface OnCompleteHandler {
    /**
     * A non-null e means the Observable ended with that error.
     */
    fun onComplete(e: Throwable?)
}
