/*
 * Room entity for one biometric measurement keyed by readingId; submitted is the only field that
 * can change after creation.
 */
package com.valtarel.me.biometric.device

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.threeten.bp.OffsetDateTime

@Entity(tableName = "biometric_reading")
data class BiometricReading @JvmOverloads constructor(
        @PrimaryKey val readingId: String,
        val readingValue: Double,
        val biometricType: BiometricType,
        val biometricDeviceId: Int,
        val connectionTypeKey: String,
        val timeOfReading: OffsetDateTime,
        var submitted: Boolean = false
) {
    /**
     * Kept out of the table; toInt truncates, so a value of 98.7 becomes "98".
     */
    @Ignore
    val asRoundedString: String = readingValue.toInt().toString()
}
