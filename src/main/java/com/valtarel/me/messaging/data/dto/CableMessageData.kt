/*
 * Shared date format for cable message timestamps.
 */
package com.valtarel.me.messaging.data.dto

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Locale.US keeps the formatted text the same whatever the device locale.
 */
val cableDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US)
