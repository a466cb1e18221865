/*
 * Room DAO for the biometric_history table, reading, inserting and deleting rows. Reads and
 * type-scoped deletes are filtered by biometric type. The read returns a Flow, so Room re-emits
 * the list whenever the table changes.
 */
package com.valtarel.me.biometric.dataviz.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi
import kotlinx.coroutines.flow.Flow

@LegacyBiometricsApi
@Dao
interface BiometricHistoryDao {

    @Query("SELECT * FROM biometric_history WHERE biometricType == :type")
    fun getBiometricHistoryForType(type: BiometricType): Flow<List<BiometricHistoryItem>>

    /**
     * REPLACE overwrites any existing row with the same primary key instead of failing the whole
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBiometricHistory(historyItems: List<BiometricHistoryItem>)

    @Query("DELETE FROM biometric_history WHERE biometricType == :type")
    suspend fun deleteBiometricHistoryForType(type: BiometricType)

    /**
     * Not suspend, unlike the other writes, so Room refuses it on the main thread by default.
     */
    @Query("DELETE FROM biometric_history")
    fun deleteBiometricHistory()
}
