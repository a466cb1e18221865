/*
 * Opens SharedPreferences files in one of two ways. The encrypted way encrypts keys with
 * AES256-SIV and values with AES256-GCM under a default-alias master key. The plain way opens a
 * private file. Both use the Context that Koin resolves.
 */
package com.valtarel.me.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException
import org.koin.java.KoinJavaComponent

fun getEncryptedSharedPreferences(context: Context, fileName: String): SharedPreferences {
    // The preferences are opened with the Koin-provided context; the parameter only builds the master key.
    return EncryptedSharedPreferences
        .create(
            KoinJavaComponent.getKoin().get<Context>(),
            fileName,
            masterKey(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}

fun getUnEncryptedSharedPreferences(fileName: String): SharedPreferences {
    // Koin must already provide a Context, or this lookup fails.
    return KoinJavaComponent.getKoin().get<Context>()
        .getSharedPreferences(fileName, Context.MODE_PRIVATE)
}

/**
 * The fixed default alias means every call uses the same keystore key; failures surface as the
 * declared exceptions through getEncryptedSharedPreferences.
 */
@Throws(IOException::class, GeneralSecurityException::class)
fun masterKey(context: Context): MasterKey {
    return MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
}
