package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.ble.BelnovelBleWrapper
import com.valtarel.me.biometric.device.ble.BluetoothStateManager
import com.valtarel.me.biometric.device.ble.PassiveBleManager
import com.valtarel.me.biometric.device.ble.PassiveBleNotificationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val runtimeModule = module {
    // single yields one BelnovelBleWrapper, created on first request and then reused.
    single {
        BelnovelBleWrapper()
    }
    // Passive background readings: started once by the application, it follows the signed-in user.
    single { PassiveBleNotificationManager(androidContext(), get()) }
    single { BluetoothStateManager(androidContext()) }
    single { PassiveBleManager(get(), get(), get(), get(), get(), get(), get()) }
}

val perBuildTypeModules: List<Module> = listOf(
    runtimeModule
)
