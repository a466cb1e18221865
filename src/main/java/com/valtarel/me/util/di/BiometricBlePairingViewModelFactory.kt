/*
 * Creates the BLE pairing view model for one peripheral. The peripheral comes from the injection
 * parameters and the location manager from the Android context. Every other dependency is resolved
 * from the Koin scope.
 */
package com.valtarel.me.util.di

import android.content.Context
import android.location.LocationManager
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BiometricBlePairingViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> BiometricBlePairingViewModel {

    companion object {
        val instance = BiometricBlePairingViewModelFactory()
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): BiometricBlePairingViewModel {
        // The peripheral must be the first injection parameter. elementAt checks it against
        // BluetoothPeripheral and fails if it is absent or of another type.
        val peripheral = holder.elementAt<BluetoothPeripheral>(0, BluetoothPeripheral::class)
        // The location manager is not a scope lookup: it is fetched as a system service from the
        // context Koin was started with, then cast. androidContext fails if no context was
        // registered.
        return BiometricBlePairingViewModel(
            belnovelWrapper = scope.get(),
            resourceProvider = scope.get(),
            peripheral = peripheral,
            deviceRepository = scope.get(),
            readingRepository = scope.get(),
            timeUtil = scope.get(),
            locationManager = scope.androidContext()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager,
            mobileEventLogger = scope.get()
        )
    }
}
