package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.ble.BelnovelBleWrapper
import org.koin.core.module.Module
import org.koin.dsl.module

val runtimeModule = module {
    // single yields one BelnovelBleWrapper, created on first request and then reused.
    single {
        BelnovelBleWrapper()
    }
}

val perBuildTypeModules: List<Module> = listOf(
    runtimeModule
)
