/*
 * Decodes three raw settings byte arrays into enums, reading only bit 0 of each array's first
 * byte.
 */
package com.belnovel.mobile.ble

class AgamatrixSettings(dateFormat: ByteArray,
                        timeFormat: ByteArray,
                        unit: ByteArray) {

    enum class TimeFormat { h24, h12 }
    enum class DateFormat { DDMM, MMDD }
    enum class Unit { MGDL, MMOL }

    /**
     * Example: a first byte of 0x03 has bit 0 set, giving MGDL.
     */
    val glucoseUnit = if (unit[0].toInt() and 0x01 != 0) Unit.MGDL else Unit.MMOL
    val dateFormat = if (dateFormat[0].toInt() and 0x01 != 0) DateFormat.MMDD else DateFormat.DDMM
    val timeFormat = if (timeFormat[0].toInt() and 0x01 != 0) TimeFormat.h12 else TimeFormat.h24

}
