/*
 * Room entity, also Parcelable, for a saved biometric device. The key combines deviceId and
 * connectionTypeKey, so the same id under two connection types is stored as two rows.
 */
package com.valtarel.me.biometric.device

import android.os.Parcelable
import androidx.room.Entity
import com.belnovel.mobile.Peripheral
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Entity(
    tableName = "biometric_device",
    primaryKeys = ["deviceId", "connectionTypeKey"]
)
@Parcelize
data class BiometricDevice(
    val deviceId: Int,
    val biometricType: BiometricType,
    val connectionTypeKey: String,
    val peripheral: Peripheral,
    val createdDate: Calendar,
    var isPrimary: Boolean
) : Parcelable {
    /**
     * Takes the id, biometric type and connection-type name from the peripheral, and always starts
     * as not primary.
     */
    constructor(peripheral: Peripheral, createdDate: Calendar) : this(
        deviceId = peripheral.peripheralID,
        biometricType = peripheral.getBiometricType(),
        connectionTypeKey = peripheral.connectionType.getName(),
        peripheral = peripheral,
        createdDate = createdDate,
        isPrimary = false
    )
}
