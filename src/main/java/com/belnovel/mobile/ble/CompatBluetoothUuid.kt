package com.belnovel.mobile.ble

import android.os.ParcelUuid
import java.util.UUID

/**
 * Builds UUIDs from the 16-bit codes of the Bluetooth SIG base UUID.
 */
object CompatBluetoothUuid {
    private const val BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb"

    /**
     * "2A52" gives 00002a52-0000-1000-8000-00805f9b34fb.
     */
    @JvmStatic
    fun getUUIDfrom16BitCode(code: String): UUID = UUID.fromString("0000$code$BASE_UUID_SUFFIX")

    @JvmStatic
    fun getParcelUUIDfrom16BitCode(code: String): ParcelUuid = ParcelUuid(getUUIDfrom16BitCode(code))

    /**
     * A 16-bit code (four hex digits) is expanded with the base UUID; anything else is read as a
     * full UUID.
     */
    @JvmStatic
    fun getUUIDfromString(uuid: String): UUID =
        if (uuid.length == 4) getUUIDfrom16BitCode(uuid) else UUID.fromString(uuid)
}
