/*
 * Shows stored biometric history for one selected biometric type and offers debug actions on that
 * history. The selected type drives a single collection job whose emissions fill the history list.
 * The clear and fetch actions read the current type when they run. The two dataset loaders pass
 * fixed raw resources to the repository.
 */
package com.valtarel.me.biometric.dataviz.biometricDebug

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi
import com.valtarel.me.user.ProgramUserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged

@LegacyBiometricsApi
class BiometricDebugViewModel(
    private val repository: BiometricHistoryRepository,
    private val programUserRepository: ProgramUserRepository
) : ViewModel() {

    val biometricType = MutableLiveData(BiometricType.BLOOD_GLUCOSE)
    val biometricHistoryItems = MutableLiveData<List<BiometricHistoryItem>>()
    /**
     * Only one history collection runs at a time, so the list reflects only the latest selected
     * type.
     */
    private var historyJob: Job? = null

    init {
        loadHistoryForType(biometricType.value!!)
    }

    private fun loadHistoryForType(type: BiometricType) {
        // Cancelling first stops an older type's flow from overwriting the list after a switch.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // Consecutive equal lists are skipped, so observers are not notified when nothing
            // changed.
            repository.getBiometricHistoryForType(type).distinctUntilChanged().collect {
                biometricHistoryItems.value = it
            }
        }
    }

    fun onBiometricTypeSelected(type: BiometricType) {
        // The type is set before loading, so later clear or fetch clicks act on this type.
        biometricType.value = type
        loadHistoryForType(type)
    }

    fun onClickedClearData() {
        viewModelScope.launch {
            repository.clearLocalBiometricHistory(biometricType.value!!)
        }
    }

    fun onClickedFetchData() {
        viewModelScope.launch {
            repository.fetchBiometricHistory(
                programUserRepository.programUser!!,
                biometricType.value!!
            )
        }
    }

    fun onClickedLoadDataset1() {
        viewModelScope.launch {
            repository.loadDebugBiometricHistory(R.raw.glucose_sample_data_prelunch)
        }
    }

    fun onClickedLoadDataset2() {
        viewModelScope.launch {
            repository.loadDebugBiometricHistory(R.raw.glucose_sample_data_3_types)
        }
    }
}
