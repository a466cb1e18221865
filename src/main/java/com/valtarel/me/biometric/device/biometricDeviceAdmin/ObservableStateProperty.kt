/*
 * Kotlin property delegate that stores a BiometricDeviceAdminViewState and mirrors every value
 * into the model's viewState LiveData, so writes to the delegated property update the UI.
 */
package com.valtarel.me.biometric.device.biometricDeviceAdmin

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableStateProperty(initial: BiometricDeviceAdminViewState, private val model: BiometricDeviceAdminViewModel) :
        ReadWriteProperty<Any?, BiometricDeviceAdminViewState> {

    var value = initial

    init {
        // The initial value reaches observers at construction time, before any setValue call.
        model.viewState.value = initial
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): BiometricDeviceAdminViewState {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: BiometricDeviceAdminViewState) {
        this.value = value
        model.viewState.value = value
    }

}
