/*
 * Room database for the BiometricDevice and BiometricReading tables, each reached through its own
 * DAO; Converters map their non-primitive fields to columns, and version 9 must be raised whenever
 * either entity's columns change, with no schema file exported.
 */
package com.valtarel.me.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.data.BiometricDeviceDao
import com.valtarel.me.biometric.device.data.BiometricReadingDao

@Database(entities = [BiometricDevice::class, BiometricReading::class],
        version = 9, exportSchema = false)
@TypeConverters(Converters::class)
abstract class BiometricPersistentDatabase : RoomDatabase() {
    abstract fun biometricDeviceDao(): BiometricDeviceDao
    abstract fun biometricReadingDao(): BiometricReadingDao
}
