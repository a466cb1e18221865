package com.belnovel.mobile.ble

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.startup.Initializer

import com.polidea.rxandroidble2.RxBleClient
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.PeripheralFactory
import com.belnovel.mobile.BelnovelIntializer

/**
 * Initializer class for initializing the BluetoothModule of connect
 *
 * @constructor Create [BelnovelBluetoothInitializer]
 */
class BelnovelBluetoothInitializer : Initializer<PassiveBluetoothManager> {
    /**
     * Initializes the Bluetooth module and registers the BLE peripheral builder
     *
     * @param context [Context] instance to be used
     * @return the shared [PassiveBluetoothManager] instance
     */
    override fun create(context: Context): PassiveBluetoothManager {
        val client = RxBleClient.create(context)
        // The module is built with this same client before the builder is registered, so requests
        // made through BT peripherals find rxBluetoothModule set.
        init(context, client)
        val builder = BLEPeripheralBuilder()

        // Registered under the BT connection type name. Another builder added under the same key
        // is handled by PeripheralFactory.
        PeripheralFactory.addPeripheralBuilder(Peripheral.ConnectionType.BT.name, builder)

        return PassiveBluetoothManager.instance
    }

    /**
     * Getter for dependent types
     *
     * @return list of dependent initializers
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(BelnovelIntializer::class.java)

    companion object {
        /**
         * [RxBluetoothModule] lateinit variable containing Bluetooth specific functions
         */
        internal lateinit var rxBluetoothModule: RxBluetoothModule

        @VisibleForTesting
        @JvmOverloads
        @JvmStatic
        fun init(context: Context, client: RxBleClient = RxBleClient.create(context)) {
            // Each call replaces the module. Until the first call, reading rxBluetoothModule
            // throws UninitializedPropertyAccessException.
            rxBluetoothModule = RxBluetoothModule(context, client)
        }
    }
}
