/*
 * Models the Samsung Health connection as connected, disconnected, or an error carrying its
 * failure reason.
 */
package com.belnovel.mobile.shealth

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult

sealed class ConnectionState {
    object Connected : ConnectionState()
    data class ConnectionError(val reason: HealthConnectionErrorResult) : ConnectionState()
    object Disconnected : ConnectionState()
}
