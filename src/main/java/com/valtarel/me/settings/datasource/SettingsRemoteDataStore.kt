/*
 * Wraps the settings endpoint in IO-dispatcher coroutines and hands them to Java callers as Guava
 * ListenableFutures. Each call resolves the endpoint from Koin, logs through Timber and reports
 * errors through HandleNetworkErrorUtil. Reads rethrow their error, so the future fails, while
 * patches do not, so that future completes with Unit even when the request failed.
 */
package com.valtarel.me.settings.datasource

import com.google.common.util.concurrent.ListenableFuture
import com.valtarel.me.model.Settings
import com.valtarel.me.model.SettingsBody
import com.valtarel.me.reminder.medication.storage.SettingsEndpoint
import com.valtarel.me.util.HandleNetworkErrorUtil
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object SettingsRemoteDataStore {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private fun getEndpoint(): SettingsEndpoint {
        return KoinJavaComponent.get(SettingsEndpoint::class.java)
    }

    private suspend fun getSettings(): Settings {
        return try {
            Timber.d("calling getSettings")
            val settingsBody = getEndpoint().get()
            // A null body throws NullPointerException here, which the catch below reports and
            // rethrows like a network error.
            settingsBody!!.settings
        } catch (throwable: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                throwable,
                "getSettings"
            )
            // The error is passed on so callers do not take default Settings as a result.
            throw throwable
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getSettingsFuture(): ListenableFuture<Settings> {
        // The coroutine starts at once, and cancelling the returned future cancels it.
        return coroutineScope.future { this@SettingsRemoteDataStore.getSettings() }
    }

    private suspend fun patch(settingsBody: SettingsBody) {
        try {
            Timber.d("calling patch Settings")
            getEndpoint().patch(settingsBody)
        } catch (throwable: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                throwable,
                "patchSettings"
            )
        }
    }

    @JvmStatic
    fun patchFuture(settings: Settings?): ListenableFuture<Unit> {
        // A null settings value is still wrapped in a SettingsBody and sent.
        return coroutineScope.future { this@SettingsRemoteDataStore.patch(SettingsBody(settings)) }
    }
}
