/*
 * Holds one BiometricDevice's admin state and carries out its remove, make-primary and sync
 * actions, logging each as a button click. Screen state lives in _viewState, a delegated property
 * whose every write is pushed into the public viewState LiveData. The activity is told to navigate
 * through the two SingleLiveAction fields.
 */
package com.valtarel.me.biometric.device.biometricDeviceAdmin

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnovel.mobile.Peripheral
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.livedata.SingleLiveAction
import kotlinx.coroutines.launch

class BiometricDeviceAdminViewModel(
        device: BiometricDevice,
        private val deviceRepository: BiometricDeviceRepository,
        private val readingRepository: BiometricReadingRepository,
        private val mobileEventLogger: MobileEventLogger
) : ViewModel() {

    /**
     * This is mutable because makeDefaultClicked replaces it with a primary copy, and later reads
     * see that copy.
     */
    var device = device

    val viewState = MutableLiveData<BiometricDeviceAdminViewState>()

    /**
     * viewState must be declared above this line, because the delegate's init writes into it while
     * the object is still being constructed.
     */
    private var _viewState: BiometricDeviceAdminViewState by ObservableStateProperty(createInitialState(), this)

    private fun createInitialState(): BiometricDeviceAdminViewState =
            BiometricDeviceAdminViewState(
                    device,
                    if (device.peripheral.connectionType == Peripheral.ConnectionType.BT) View.VISIBLE else View.GONE
            )

    val navigateBackAction = SingleLiveAction()
    val syncDeviceAction = SingleLiveAction()

    fun disconnectDevice() {
        mobileEventLogger.logButtonClicked(
                screenName = "device details",
                uiElementName = "remove device"
        )

        // The steps run in order inside one coroutine: the device is deleted, then its readings,
        // and navigation is signalled last.
        viewModelScope.launch {
            deviceRepository.deleteDevice(device)
            readingRepository.deleteReadingsForDevice(device)
            navigateBackAction.call()
        }
    }

    val deviceName: String
        get() = device.peripheral.name

    fun makeDefaultClicked() {
        mobileEventLogger.logButtonClicked(
                screenName = "device details",
                uiElementName = "make primary"
        )

        device = device.copy(isPrimary = true)
        // Assigning through the delegate publishes the updated device to viewState before the
        // repository call below runs.
        _viewState = _viewState.copy(device = device)

        viewModelScope.launch {
            deviceRepository.makeDevicePrimaryForItsType(device)
        }
    }

    fun onAppear() {
        mobileEventLogger.logOnResume(screenName = "device details")
    }

    fun onDisappear() {
        mobileEventLogger.logOnPause(screenName = "device details")
    }

    fun syncClicked() {
        mobileEventLogger.logButtonClicked(
                screenName = "device details",
                uiElementName = "sync"
        )

        syncDeviceAction.call()
    }

}
