/*
 * Shared constants for passive BLE notifications: the fixed notification IDs, the channel ID, and
 * the dismiss action with its ID extra.
 */
@file:JvmName("PassiveBleNotificationManagerKt")

package com.valtarel.me.biometric.device.ble

/**
 * Fallback ID read when a dismiss intent lacks the ID extra.
 */
const val NO_NOTIFICATION = 0

const val NOTIFICATION_CHANNEL_ID = "Passive BLE notifications"

const val BLE_DEVICE_READY_ID = 4000

const val BLE_READINGS_ADDED_ID = 4100

const val EXTRA_NOTIF_ID = "notification_id"

const val ACTION_DISMISS = "com.valtarel.me.ACTION_DISMISS"
