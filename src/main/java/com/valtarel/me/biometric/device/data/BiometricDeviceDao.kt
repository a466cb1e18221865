/*
 * Declares Room queries over the biometric_device table: full-table reads that re-emit on change
 * as Flow or LiveData, one-shot lookups, and writes. Lookup, existence check and delete all match
 * a device on deviceId together with connectionTypeKey. The non-suspend one-shot calls block, so
 * they need a background thread.
 */
package com.valtarel.me.biometric.device.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricType
import kotlinx.coroutines.flow.Flow

@Dao
interface BiometricDeviceDao {

    /**
     * Emits the whole table again after each change to it.
     */
    @Query("SELECT * FROM biometric_device")
    fun getAllDevices(): Flow<List<BiometricDevice>>

    @Query("SELECT * FROM biometric_device")
    fun getAllDevicesLiveData(): LiveData<List<BiometricDevice>>

    /**
     * True when at least one row exists, false on an empty table.
     */
    @Query("SELECT EXISTS (SELECT * from biometric_device)")
    fun hasBiometricDevices(): Boolean

    /**
     * Sorting createdDate descending puts the newest device of that type first; null when none
     * exists.
     */
    @Query("SELECT * FROM biometric_device WHERE biometricType = :biometricType order by createdDate desc LIMIT 1")
    suspend fun getMostRecentDevice(biometricType: BiometricType): BiometricDevice?

    @Query("SELECT * FROM biometric_device WHERE isPrimary AND biometricType == :biometricType LIMIT 1")
    suspend fun getPrimaryDeviceForType(biometricType: BiometricType): BiometricDevice?

    @Query("SELECT * FROM biometric_device WHERE deviceId == :id AND connectionTypeKey == :connectionTypeKey")
    suspend fun getDeviceById(id: Int, connectionTypeKey: String): BiometricDevice?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevice(device: BiometricDevice)

    /**
     * Room matches the row by primary key; without a match nothing changes.
     */
    @Update(entity = BiometricDevice::class)
    fun updateDevice(device: BiometricDevice)

    /**
     * Same two-column match as getDeviceById, returning only whether a row exists.
     */
    @Query("SELECT EXISTS (SELECT * from biometric_device WHERE connectionTypeKey == :connectionTypeKey AND deviceId == :peripheralId)")
    suspend fun alreadySavedPeripheral(connectionTypeKey: String, peripheralId: Int): Boolean

    /**
     * Removes the device with that id under its own connection type only.
     */
    @Query("DELETE FROM biometric_device WHERE deviceId == :id AND connectionTypeKey == :connectionTypeKey")
    suspend fun deleteDevice(id: Int, connectionTypeKey: String)

    /**
     * DISTINCT lists each connection type once, however many devices share it.
     */
    @Query("SELECT DISTINCT connectionTypeKey FROM biometric_device")
    fun getConnectionTypes(): List<String>
}
