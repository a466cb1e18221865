/*
 * Wraps the cadence endpoint so callers get a RepositoryResponse instead of an exception. A
 * successful response becomes a success, a non-2xx response becomes an error holding an
 * HttpException built from it, and anything thrown during the call becomes an error as well.
 */
package com.valtarel.me.settings.repository

import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.settings.datasource.MorningPushCadenceDto
import com.valtarel.me.settings.datasource.NotificationSettingsEndpoint
import retrofit2.HttpException

/** Reads and changes the morning push (checklist reminder) cadence on the server. */
class NotificationSettingsRepository(private val endpoint: NotificationSettingsEndpoint) {

    /** The cadence's api value, such as "daily" or "friday". */
    suspend fun fetchMorningPushCadence(): RepositoryResponse<String> = try {
        val response = endpoint.getMorningPushCadence()
        val body = response.body()
        // A 2xx answer with no body is also reported as an error, so a success always carries a
        // cadence.
        if (response.isSuccessful && body != null) {
            RepositoryResponse.RepositorySuccess(body.morningPushCadence)
        } else {
            RepositoryResponse.RepositoryError(HttpException(response))
        }
    } catch (e: Exception) {
        RepositoryResponse.RepositoryError(e)
    }

    /**
     * Only the status is checked here; the response body is not read, and success carries Unit.
     */
    suspend fun updateMorningPushCadence(cadence: String): RepositoryResponse<Unit> = try {
        val response = endpoint.patchMorningPushCadence(MorningPushCadenceDto(cadence))
        if (response.isSuccessful) {
            RepositoryResponse.RepositorySuccess(Unit)
        } else {
            RepositoryResponse.RepositoryError(HttpException(response))
        }
    } catch (e: Exception) {
        RepositoryResponse.RepositoryError(e)
    }
}
