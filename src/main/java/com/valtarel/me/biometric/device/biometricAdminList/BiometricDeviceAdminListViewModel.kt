/*
 * Holds the state of the paired-devices screen. At creation it starts collecting the repository's
 * device stream into LiveData for as long as the view model lives. It turns device selection into
 * a one-shot navigation event and reports screen visibility and the add button to the logger.
 */
package com.valtarel.me.biometric.device.biometricAdminList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class BiometricDeviceAdminListViewModel(
    private val repository: BiometricDeviceRepository,
    private val logger: MobileEventLogger
) : ViewModel() {

    val biometricDevices = MutableLiveData<List<BiometricDevice>>()
    val navigateToDeviceAdminActivityAction = SingleLiveEvent<BiometricDevice>()

    init {
        viewModelScope.launch {
            // distinctUntilChanged drops an emission equal to the previous list, so the adapter is
            // not told to redraw every row for an unchanged list.
            repository.getBiometricDevices()
                .distinctUntilChanged()
                .collect { biometricDevices.value = it }
        }
    }

    fun onDeviceSelected(device: BiometricDevice) {
        // SingleLiveEvent carries the chosen device to the activity, which observes it and opens
        // the admin screen.
        navigateToDeviceAdminActivityAction.value = device
    }

    fun onAppear() {
        logger.logOnResume(screenName = "paired devices")
    }

    fun onDisappear() {
        logger.logOnPause(screenName = "paired devices")
    }

    fun onAddNewDeviceClicked() {
        logger.logButtonClicked(
            screenName = "paired devices",
            uiElementName = "add device"
        )
    }
}
