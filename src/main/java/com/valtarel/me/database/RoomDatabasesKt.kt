@file:JvmName("RoomDatabasesKt")

package com.valtarel.me.database

/**
 * File names of the encrypted Room databases, distinct from the deprecated names that get deleted.
 */
const val DB_NAME_CACHE = "WfSessionCache_encrypted.db"
const val DB_NAME_BIOMETRIC_CACHE = "WfBiometricCache_encrypted.db"
const val DB_NAME_BIOMETRIC_PERSISTENT = "WfBiometricPersistent_encrypted.db"
