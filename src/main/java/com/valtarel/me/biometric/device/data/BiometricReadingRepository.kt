/*
 * Repository over the biometric reading DAO that runs every call on the IO dispatcher. Only the
 * per-type query catches failures, logging them and returning a RepositoryError, and it also drops
 * out-of-range values. The other calls let DAO exceptions reach the caller. deleteAllReadings is
 * the one non-suspend entry point and blocks its calling thread.
 */
package com.valtarel.me.biometric.device.data

import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.RepositoryResponse.RepositoryError
import com.valtarel.me.model.RepositoryResponse.RepositorySuccess
import com.valtarel.me.util.DispatcherProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Exclusive lower bound: a reading of exactly 0 is filtered out, 1 is kept.
 */
private const val minReadingValue = 0

/**
 * Exclusive upper bound: 2700 itself is dropped, 2699 is kept.
 */
private const val maxReadingValue = 2700

class BiometricReadingRepository(
    private val dao: BiometricReadingDao,
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend fun getReadingsForBiometricType(
        type: BiometricType
    ): RepositoryResponse<List<BiometricReading>> = withContext(dispatcherProvider.io()) {
        try {
            // Keep only readings inside the plausible value range
            val readings = dao.getReadingsForBiometricType(type)
                .filter { it.readingValue > minReadingValue && it.readingValue < maxReadingValue }

            RepositorySuccess(readings)
        } catch (e: Exception) {
            Timber.e("getReadingsForBiometricType ${e.message}")
            RepositoryError(e)
        }
    }

    suspend fun markReadingSubmitted(reading: BiometricReading) = withContext(dispatcherProvider.io()) {
        dao.markReadingSubmitted(reading.readingId)
    }

    suspend fun saveReading(reading: BiometricReading) = withContext(dispatcherProvider.io()) {
        dao.insertReading(reading)
    }

    suspend fun saveReadings(readings: List<BiometricReading>) =
        withContext(dispatcherProvider.io()) {
            // The result is true when at least one row was new. For example, ids [-1, 7] give
            // true, while all -1 or an empty list give false.
            val inserts = dao.insertAllReadings(readings)
            // Room returns -1 for rows ignored on conflict
            inserts.any { it != -1L }
        }

    fun deleteAllReadings() {
        // runBlocking holds the calling thread until the delete finishes, which lets callers
        // without a coroutine use it.
        runBlocking(dispatcherProvider.io()) {
            dao.deleteBiometricReadings()
        }
    }

    suspend fun deleteReadingsForDevice(device: BiometricDevice) {
        withContext(dispatcherProvider.io()) {
            dao.deleteReadingsForDevice(device.deviceId, device.connectionTypeKey)
        }
    }
}
