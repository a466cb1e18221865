package com.valtarel.me.androidsdk.util

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom

private const val PASSPHRASE_FILE = "wellframe_db_key"
private const val PASSPHRASE_BYTES = 32

/**
 * The passphrase of the encrypted databases: random bytes made on the first call and kept in a
 * file encrypted under the app's master key, so every later launch reads the same key back. A
 * stored key that can't be read throws an IOException.
 */
@Synchronized
@Throws(IOException::class, GeneralSecurityException::class)
fun getPrivateKey(context: Context): ByteArray {
    val appContext = context.applicationContext ?: context
    val masterKey = MasterKey.Builder(appContext)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    val file = File(appContext.noBackupFilesDir, PASSPHRASE_FILE)
    val encryptedFile = EncryptedFile.Builder(
        appContext,
        file,
        masterKey,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()
    if (file.exists()) {
        return encryptedFile.openFileInput().use { it.readBytes() }
    }
    val passphrase = ByteArray(PASSPHRASE_BYTES).also { SecureRandom().nextBytes(it) }
    encryptedFile.openFileOutput().use { it.write(passphrase) }
    return passphrase
}
