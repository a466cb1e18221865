/*
 * Fetches a user's biometric history CSV for one biometric type as raw bytes on the IO dispatcher.
 * It returns null when the response body is null, when the user id is null, or when any other
 * exception occurs. Each failure is logged.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.networking.AuthenticatedFileApi
import com.valtarel.me.util.DispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

class BiometricsHistoryDownloader(
  private val downloadApi: AuthenticatedFileApi,
  private val dispatcherProvider: DispatcherProvider
) {

  suspend fun download(user: ProgramUser, type: BiometricType): ByteArray? =
    withContext(dispatcherProvider.io()) {
      try {
        Timber.d("calling downloadBiometricHistoryCsv")
        val responseBody = downloadApi.downloadBiometricHistoryCsv(user.id!!, type.key)

        responseBody?.bytes()
      } catch (exception: NullPointerException) {
        Timber.e(
          exception,
          "The program user id was found to be null while attempting to download biometric information."
        )
        null
      } catch (exception: Exception) {
        Timber.e(exception, "Failed to download biometric history for $type")

        null
      }
    }
}
