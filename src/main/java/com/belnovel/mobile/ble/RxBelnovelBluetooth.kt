/*
 * Links RxJava and callback-based Bluetooth work to coroutines, and defines a global consumer for
 * uncaught Rx errors. pairWithOS subscribes to the Completable from createRxBond and resumes the
 * suspended caller when it completes or fails. Cancelling the coroutine disposes that
 * subscription. suspend runs a BluetoothOperationDriver through a one-shot listener and resumes
 * with its records or its failure; cancelling the coroutine calls cancelOperation on the driver.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.record.Record

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The branches are tested in order, so an error whose cause is a BleDisconnectedException is only
 * logged at debug level, even when it is itself an UndeliverableException or CompositeException.
 */
internal val errorHandler : Consumer<in Throwable> = Consumer<Throwable> { error ->
    when {
        error.cause is BleDisconnectedException -> BelnovelLog.d("An unexpected device disconnection occurred: ${(error.cause as BleDisconnectedException).message}")
        error is UndeliverableException -> {
            BelnovelLog.d("An error was not deliverable: ${error.message}")
            BelnovelLog.e(error)
        }
        // Each inner exception of a CompositeException is logged on its own, so none is hidden
        // behind the wrapper.
        error is CompositeException -> error.exceptions.forEach { BelnovelLog.e(it, "Uncaught error.") }
        else -> BelnovelLog.w(error, "Uncaught error.")
    }
}

internal suspend fun BluetoothDevice.pairWithOS(context: Context, maxRetryCount: Long = 1) =
    suspendCancellableCoroutine<Unit> { continuation ->
        val subscription = createRxBond(context, maxRetryCount).subscribe(
            {
                continuation.resume(Unit)
            },
            {
                continuation.resumeWithException(it)
            }
        )
        // Disposing the Rx subscription stops the bonding work when the caller is cancelled.
        continuation.invokeOnCancellation {
            if (!subscription.isDisposed) subscription.dispose()
        }
    }

suspend fun BluetoothOperationDriver.suspend() = suspendCancellableCoroutine<List<Record>> { continuation ->
    val listener = object: BluetoothOperationListener {
        override fun onFail(bluetoothController: BluetoothOperationDriver, error: BelnovelBluetoothException) {
            continuation.resumeWithException(error)
        }

        override fun onSuccess(bluetoothController: BluetoothOperationDriver, records: List<Record>) {
            // The caller gets a copy of the records, not the list the driver passed in.
            continuation.resume(records.toList())
        }
    }
    // The cancel hook is set before performOperation starts, so a cancellation that arrives while
    // the operation runs still reaches cancelOperation.
    continuation.invokeOnCancellation {
        cancelOperation()
    }
    try {
        performOperation(listener)
    } catch (throwable: Throwable) {
        continuation.resumeWithException(BelnovelBluetoothException(BluetoothError.CommunicationFailure, cause = throwable))
    }
}
