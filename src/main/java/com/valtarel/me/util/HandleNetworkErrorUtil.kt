/*
 * Logs network exceptions and null responses at Timber's error level, tagged with the
 * caller-supplied call name; nothing is rethrown or returned.
 */
package com.valtarel.me.util

import timber.log.Timber

object HandleNetworkErrorUtil {

    fun handleNetworkException(e: Exception, functionCall: String) {
        Timber.e("Exception caught inside call $functionCall: ${e.message}")
    }

    fun handleNullResponseException(functionCall: String) {
        Timber.e("Null response exception caught inside call $functionCall")
    }

}
