/*
 * The four pairing failures that the pairing activity shows in a dialog that can't be cancelled.
 * Each subclass fixes its title and message string resources, and both are formatted with
 * deviceName. onRetryAction runs when the user taps "try again". CommTimeoutUnpair carries no
 * name, so its strings receive null. Three of the four share the reading-failed message.
 */
package com.valtarel.me.biometric.device.ble

import androidx.annotation.StringRes
import com.valtarel.me.R

sealed class BiometricPairingError(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val deviceName: String?,
    val onRetryAction: () -> Unit
) {
    class CommFailure(name: String, retryAction: () -> Unit) : BiometricPairingError(
        R.string.pairing_failed_error_title,
        R.string.reading_failed_alert_message,
        name,
        retryAction
    )

    class CommTimeoutError(name: String, retryAction: () -> Unit) : BiometricPairingError(
        R.string.connection_timeout_alert_title,
        R.string.reading_failed_alert_message,
        name,
        retryAction
    )

    class CommTimeoutUnpair(retryAction: () -> Unit) : BiometricPairingError(
        R.string.connection_timeout_alert_title,
        R.string.pairing_error_unpair_message,
        null,
        retryAction
    )

    class NoReadingsFound(name: String, retryAction: () -> Unit) : BiometricPairingError(
        R.string.pairing_error_no_readings,
        R.string.reading_failed_alert_message,
        name,
        retryAction
    )
}
