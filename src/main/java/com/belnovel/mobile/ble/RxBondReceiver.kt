/*
 * Turns OS pairing of a BluetoothDevice into a Completable. A device that is already bonded
 * completes at once, and a SecurityException while reading bondState gives InvalidPermissions.
 * Otherwise, each subscription registers an RxBondingReceiver before calling createBond, so no
 * bond broadcast can be missed; that receiver then completes or fails the emitter. A failure
 * resubscribes up to maxRetryCount times.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter

import com.belnovel.mobile.BelnovelMobile

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

fun BluetoothDevice.createRxBond(context: Context = BelnovelMobile.getApplicationContext(), maxRetryCount: Long = 1): Completable {
    try {
        // The bond state is read when createRxBond is called, not when the Completable is
        // subscribed to.
        if(bondState == BluetoothDevice.BOND_BONDED) return Completable.complete()
    } catch (security: SecurityException) {
        return Completable.error(BelnovelBluetoothException(BluetoothError.InvalidPermissions, cause = security))
    }
    return Completable.create { emitter: CompletableEmitter ->
        if(emitter.isDisposed) {
            return@create
        }
        val receiver = RxBondingReceiver(this, emitter)
        IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }.run { context.registerReceiver(receiver, this) }
        try {
            // A refused bond with none under way brings no broadcast, so it fails here.
            if (!createBond() && bondState == BluetoothDevice.BOND_NONE) emitter.onError(BelnovelBluetoothException(BluetoothError.PairingFailure))
        } catch (security: SecurityException) {
            emitter.onError(BelnovelBluetoothException(BluetoothError.InvalidPermissions, cause = security))
        }
        // RxJava runs this cancellable when the emitter ends or is disposed, and runs it at once
        // if the emitter has already ended. So the receiver is unregistered even after the early
        // onError above.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }.retry(maxRetryCount)
}
