/*
 * Exposes the default Bluetooth adapter's state as a MutableStateFlow. It starts with the current
 * state, or STATE_OFF when the device has no adapter. A receiver that isn't exported is registered
 * in init. On each ACTION_STATE_CHANGED broadcast it overwrites the flow's value, so collectors
 * see every state change.
 */
package com.valtarel.me.biometric.device.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Simple class to monitor the bluetooth state of the device.
 */
class BluetoothStateManager(context: Context) {

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val bluetoothState = MutableStateFlow(bluetoothAdapter?.state ?: BluetoothAdapter.STATE_OFF)

    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        val mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // The state is read from the adapter instead of the broadcast's extras, so the
                    // flow holds whatever the adapter reports when the broadcast arrives.
                    bluetoothState.value = bluetoothAdapter.state
                }
            }
        }
        ContextCompat.registerReceiver(
            context,
            mReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
