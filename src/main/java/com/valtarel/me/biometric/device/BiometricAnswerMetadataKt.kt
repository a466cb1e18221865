/*
 * Formats a reading's time for the server, where XXX prints the offset as +02:00, or Z for a zero
 * offset.
 */
@file:JvmName("BiometricAnswerMetadataKt")

package com.valtarel.me.biometric.device

import org.threeten.bp.format.DateTimeFormatter

fun BiometricReading.serverTimestamp(): String {
    // ISO-8601 date-time with zone offset
    val belnovelFormat = "yyyy-MM-dd'T'HH:mm:ssXXX"
    val formatter = DateTimeFormatter.ofPattern(belnovelFormat)
    // XXX needs an offset in timeOfReading, so a value without one makes format throw.
    return timeOfReading.format(formatter)
}
