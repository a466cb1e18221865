package com.belnovel.mobile.ble

import java.io.Serializable

/**
 * An advertisement record as raw bytes, with the fields read from its AD structures.
 */
class CompatScanRecord private constructor(
    val bytes: ByteArray,
    val deviceName: String?,
) : Serializable {

    companion object {
        private const val TYPE_SHORT_LOCAL_NAME = 0x08
        private const val TYPE_COMPLETE_LOCAL_NAME = 0x09

        /**
         * Reads the length-type-value structures of the advertisement; parsing stops at the
         * first zero length or a structure that runs past the end.
         */
        @JvmStatic
        fun parseFromBytes(bytes: ByteArray?): CompatScanRecord {
            val data = bytes ?: ByteArray(0)
            var name: String? = null
            var offset = 0
            while (offset < data.size) {
                val length = data[offset].toInt() and 0xFF
                if (length == 0 || offset + length >= data.size) break
                val type = data[offset + 1].toInt() and 0xFF
                if (type == TYPE_COMPLETE_LOCAL_NAME || (type == TYPE_SHORT_LOCAL_NAME && name == null)) {
                    name = String(data, offset + 2, length - 1, Charsets.UTF_8)
                }
                offset += length + 1
            }
            return CompatScanRecord(data, name)
        }
    }
}
