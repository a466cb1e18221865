/*
 * Carries a BluetoothError; message defaults to that error's own message.
 */
package com.belnovel.mobile.ble

class BelnovelBluetoothException @JvmOverloads constructor(val error: BluetoothError, override val message: String? = error.message, override var cause: Throwable? = null): Throwable(cause = cause, message = cause?.message ?: error.message)
