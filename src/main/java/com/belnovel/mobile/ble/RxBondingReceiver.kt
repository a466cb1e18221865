/*
 * A BroadcastReceiver that turns bond broadcasts for one device into signals on a Completable
 * emitter. Broadcasts for other addresses, or with no device, are ignored. A bond state of BONDED
 * completes the emitter. A drop from BONDING to NONE, an unknown state, or an ACL disconnect each
 * fail it with PairingFailure. BONDING only logs, and NONE reached from any other state is
 * ignored.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.belnovel.common.BelnovelLog

import io.reactivex.CompletableEmitter

class RxBondingReceiver(private val device: BluetoothDevice, private val emitter: CompletableEmitter): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val broadcastDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        val action = intent.action
        if(broadcastDevice != null && broadcastDevice.address == device.address && (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action || BluetoothDevice.ACTION_ACL_DISCONNECTED == action)) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                // A missing state extra becomes BluetoothDevice.ERROR, which falls into the else
                // branch below and fails pairing.
                val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                when (bondState) {
                    BluetoothDevice.BOND_BONDING -> {
                        BelnovelLog.d("${broadcastDevice.address} is bonding.")
                    }
                    BluetoothDevice.BOND_BONDED -> {
                        BelnovelLog.d("${broadcastDevice.address} is bonded.")
                        emitter.onComplete()
                    }
                    BluetoothDevice.BOND_NONE -> {
                        BelnovelLog.d("${broadcastDevice.address} is not bonded.")
                        // Only a fall from BONDING counts as a refused pairing. NONE after NONE or
                        // after BONDED is just logged.
                        if (previousBondState == BluetoothDevice.BOND_BONDING) {
                            emitter.onError(BelnovelBluetoothException(BluetoothError.PairingFailure))
                        }
                    }
                    else -> {
                        BelnovelLog.d("${broadcastDevice.address} bonding error.")
                        emitter.onError(BelnovelBluetoothException(BluetoothError.PairingFailure))
                    }
                }
            } else {
                BelnovelLog.d("${broadcastDevice.address} bonding error. Invalid action $action")
                emitter.onError(BelnovelBluetoothException(BluetoothError.PairingFailure))
            }
        }
    }
}
