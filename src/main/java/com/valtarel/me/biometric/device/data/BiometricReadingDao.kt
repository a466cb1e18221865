/*
 * Room access to the biometric_reading table, all as suspend calls. It covers inserts that skip
 * conflicting rows, bulk and per-device deletes, a per-type query and a flag update for
 * submission. Room generates the implementation from these annotations.
 */
package com.valtarel.me.biometric.device.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.BiometricType

@Dao
interface BiometricReadingDao {

    /**
     * IGNORE drops a reading whose key clashes with an existing row, and the returned Unit gives
     * the caller no way to tell.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertReading(reading: BiometricReading)

    /**
     * Row ids come back in input order, with -1 for each reading skipped on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllReadings(readings: List<BiometricReading>): List<Long>

    @Query("DELETE FROM biometric_reading")
    suspend fun deleteBiometricReadings()

    /**
     * A device is matched on both its id and its connection type key.
     */
    @Query("DELETE FROM biometric_reading WHERE biometricDeviceId == :deviceId AND connectionTypeKey == :connectionTypeKey")
    suspend fun deleteReadingsForDevice(deviceId: Int, connectionTypeKey: String)

    /**
     * datetime() orders by parsed time, newest reading first.
     */
    @Query("SELECT * FROM biometric_reading WHERE biometricType == :type ORDER BY datetime(timeOfReading) DESC")
    suspend fun getReadingsForBiometricType(type: BiometricType): List<BiometricReading>

    /**
     * Matching no row updates nothing and raises no error.
     */
    @Query("UPDATE biometric_reading SET submitted = 1 WHERE readingId == :readingId")
    suspend fun markReadingSubmitted(readingId: String)
}
