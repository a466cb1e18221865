/*
 * Room database holding BiometricHistoryItem rows, reached through biometricHistoryDao, with
 * Converters registered so fields of the types they handle can be stored as columns.
 */
package com.valtarel.me.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryDao

@Database(entities = [BiometricHistoryItem::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class BiometricCacheDatabase : RoomDatabase() {
    abstract fun biometricHistoryDao(): BiometricHistoryDao
}
