/*
 * Turns a device-library Record into the app's BiometricReading. The peripheral's type picks a
 * BiometricType, which decides whether the record is read as a Diabetes glucose value. The
 * timestamp is placed in the record's own UTC offset.
 */
package com.valtarel.me.biometric.device

import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.record.Diabetes
import com.belnovel.mobile.record.Record
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

/**
 * Throws IllegalArgumentException when no BiometricType has a matching peripheralType, so every
 * extension below fails the same way for an unknown device.
 */
fun Peripheral.getBiometricType(): BiometricType {
    return BiometricType.values().firstOrNull { it.peripheralType == type }
        ?: throw IllegalArgumentException("No Biometric type for $type")
}

fun Record.getReadingDisplayString(): String =
    when (peripheral.getBiometricType()) {
        // Only blood glucose records are cast and read; any other type gives "" here and 0.0
        // below.
        BiometricType.BLOOD_GLUCOSE -> "${(this as Diabetes).bloodGlucose} ${BiometricType.BLOOD_GLUCOSE.unitsLabel}"
        else -> ""
    }

fun Record.getReadingValue(): Double =
    when (peripheral.getBiometricType()) {
        BiometricType.BLOOD_GLUCOSE -> (this as Diabetes).bloodGlucose.toDouble()
        else -> 0.0
    }

fun Record.getTimeOfReading(): OffsetDateTime =
    OffsetDateTime.ofInstant(Instant.ofEpochMilli(timestamp.time), ZoneId.of(utcOffset))

/**
 * activityID must be set, since a null value throws here.
 */
fun Record.toBiometricReading(): BiometricReading =
    BiometricReading(
        activityID!!,
        getReadingValue(),
        peripheral.getBiometricType(),
        peripheral.peripheralID,
        peripheral.connectionType.name,
        getTimeOfReading()
    )
