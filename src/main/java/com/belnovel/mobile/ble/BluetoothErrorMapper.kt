package com.belnovel.mobile.ble

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeoutException

object BluetoothErrorMapper : Function<Throwable, SingleSource<out Any>> {
    /**
     * A BelnovelBluetoothException passes through unchanged. Timeouts become ConnectionTimeout and
     * all else becomes CommunicationFailure, with the original kept as cause.
     */
    override fun apply(t: Throwable) =
        Single.error<Any>(
            if (t is BelnovelBluetoothException) t
            else if (t is TimeoutException) BelnovelBluetoothException(BluetoothError.ConnectionTimeout, cause = t)
            else BelnovelBluetoothException(BluetoothError.CommunicationFailure, cause = t)
        )
}
