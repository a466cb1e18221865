/*
 * Names the encrypted file that buildDatabase asks Room to open.
 */
@file:JvmName("WellframeDatabaseKt")

package com.valtarel.me.androidsdk.persistence

const val ENCRYPTED_DB_FILE: String = "wellframe_encrypted.db"
