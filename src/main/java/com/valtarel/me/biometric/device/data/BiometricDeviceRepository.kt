/*
 * Stores and queries paired biometric devices through the DAO, running each query on the IO
 * dispatcher. Saving, deleting or promoting a device also moves the primary flag within that
 * device's biometric type. Pairing status comes from the DAO, and a per-type flag in shared
 * preferences records whether the pairing prompt was shown. It also posts a token through the
 * authenticated API.
 */
package com.valtarel.me.biometric.device.data

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.belnovel.mobile.Peripheral
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.shownDevicePromptPrefKey
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.di.catchWithSQLiteCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class BiometricDeviceRepository(
    private val dao: BiometricDeviceDao,
    private val dispatcherProvider: DispatcherProvider,
    private val prefs: SharedPreferences,
    private val api: AuthenticatedWellframeApi,
    private val clearAppDataUseCase: ClearAppDataUseCase
) {
    /**
     * If the deleted device was primary, the most recent remaining device of the same type is
     * promoted. If none remains, no device of that type is primary.
     */
    suspend fun deleteDevice(device: BiometricDevice) = withContext(dispatcherProvider.io()) {
        dao.deleteDevice(device.deviceId, device.connectionTypeKey)

        // make another device primary for this biometric type
        if (device.isPrimary) {
            // This runs after the delete, so the removed device cannot be chosen again.
            val newPrimaryDevice = getMostRecentDeviceForType(device.biometricType)
            newPrimaryDevice?.let { makeDevicePrimaryForItsType(it) }
        }
    }

    suspend fun getBiometricDevices(): Flow<List<BiometricDevice>> = withContext(dispatcherProvider.io()) {
        dao.getAllDevices().catchWithSQLiteCheck(clearAppDataUseCase)
    }

    suspend fun getConnectionTypes() = withContext(dispatcherProvider.io()) { dao.getConnectionTypes() }

    suspend fun getDevice(deviceId: Int, connectionType: String): BiometricDevice? = withContext(dispatcherProvider.io()) {
        dao.getDeviceById(deviceId, connectionType)
    }

    /**
     * This does not switch dispatcher itself; deleteDevice calls it inside its own IO block.
     */
    @VisibleForTesting
    suspend fun getMostRecentDeviceForType(biometricType: BiometricType) = dao.getMostRecentDevice(biometricType)

    suspend fun getPrimaryDeviceForType(type: BiometricType): BiometricDevice? = withContext(dispatcherProvider.io()) {
        dao.getPrimaryDeviceForType(type)
    }

    /**
     * Blocks the calling thread until the DAO query has completed.
     */
    fun hasBiometricDevices(): Boolean {
        return runBlocking(dispatcherProvider.io()) {
            dao.hasBiometricDevices()
        }
    }

    suspend fun isPeripheralAlreadySaved(peripheral: Peripheral) = withContext(dispatcherProvider.io()) {
        dao.alreadySavedPeripheral(peripheral.connectionType.name, peripheral.peripheralID)
    }

    /**
     * The current primary is demoted before the given device is written as primary. If the device
     * was already primary, it is first set false and then back to true.
     */
    suspend fun makeDevicePrimaryForItsType(device: BiometricDevice): Unit = withContext(dispatcherProvider.io()) {
        // Mark old device of this type as not-primary
        val oldPrimaryDevice = dao.getPrimaryDeviceForType(device.biometricType)
        oldPrimaryDevice?.let {
            dao.updateDevice(it.copy(isPrimary = false))
        }

        dao.updateDevice(device.copy(isPrimary = true))
    }

    /**
     * Any exception is logged and swallowed, so callers continue as if the post succeeded.
     */
    suspend fun postBelnovelToken(): Unit = withContext(dispatcherProvider.io()) {
        try {
            Timber.d("calling post belnovel Token")
            api.postBelnovelToken()
        } catch (e: Exception) {
            Timber.e("Error posting belnovel token ${e.message}")
        }
    }

    /**
     * A newly saved device always becomes primary for its type and demotes the previous one.
     */
    suspend fun saveDevice(device: BiometricDevice) = withContext(dispatcherProvider.io()) {
        dao.insertDevice(device)
        makeDevicePrimaryForItsType(device)
    }

    /**
     * The flag is only ever set to true here; nothing in this class clears it.
     */
    fun setDevicePairingPromptShown(type: BiometricType) {
        prefs.setBooleanPref(type.shownDevicePromptPrefKey(), true)
    }

    fun shownDevicePromptForType(type: BiometricType): Boolean = prefs.getBooleanPref(type.shownDevicePromptPrefKey())
}
