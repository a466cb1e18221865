package com.belnovel.mobile.ble

import com.google.common.util.concurrent.ListenableFuture
import com.belnovel.mobile.InvalidUserException
import com.belnovel.mobile.Session
import com.belnovel.mobile.User

import io.reactivex.Single

import java.util.Locale
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import kotlinx.coroutines.guava.asListenableFuture
import kotlinx.coroutines.rx2.rxSingle

/**
 * Enqueues the Bluetooth Request and returns the CompletableFuture.
 *
 * @param T type of the [BluetoothResult]
 * @return [CompletableFuture]
 */
@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asCompletableFuture(): CompletableFuture<T> {
    // A new scope is made for each call and tied to no lifecycle. A BelnovelBluetoothException from
    // enqueue completes the future exceptionally rather than being thrown here.
    return CoroutineScope(BluetoothDispatchers.bluetooth).async {
        this@asCompletableFuture.enqueue()
    }.asCompletableFuture()
}

/**
 * Enqueues the Bluetooth Request and returns the ListenableFuture.
 *
 * @param T type of the [BluetoothResult]
 * @return [ListenableFuture]
 */
@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asListenableFuture(): ListenableFuture<T> {
    return CoroutineScope(BluetoothDispatchers.bluetooth).async {
        this@asListenableFuture.enqueue()
    }.asListenableFuture()
}

/**
 * Enqueues the Bluetooth Request and returns the rx Single.
 *
 * @param T type of the [BluetoothResult]
 * @return [Single]
 */
@Throws(BelnovelBluetoothException::class)
fun <T : BluetoothResult> BluetoothRequest<T>.asSingle(): Single<T> {
    // Cold: nothing runs until subscription, and each subscriber enqueues the request again.
    return rxSingle {
        this@asSingle.enqueue()
    }
}

/**
 * Passes the request to the request executor.
 *
 * @param T type of the [BluetoothResult]
 * @return result of the executed request
 * @throws BelnovelBluetoothException if there is no valid user session
 */
@Throws(BelnovelBluetoothException::class)
suspend fun <T : BluetoothResult> BluetoothRequest<T>.enqueue() : T {
    // Requests can only be executed with a valid user session
    if (!Session.isValid()) {
        val err = BluetoothError.NoUser
        // With no user, both ids format as "null".
        val ex = InvalidUserException(
            String.format(Locale.getDefault(), "Invalid User: organization:%s user:%s", Session.getInstance().user?.organizationID, Session.getInstance().user?.belnovelUserID),
            Session.getInstance().user
        )
        throw BelnovelBluetoothException(err, "Current User cannot perform this action", ex)
    }
    return BelnovelBluetoothInitializer.rxBluetoothModule.requestExecutor.enqueue(this)
        ?: throw BelnovelBluetoothException(BluetoothError.CommunicationFailure)
}
