package com.valtarel.me.networking

import com.google.gson.JsonSyntaxException
import java.io.IOException
import retrofit.RetrofitError
import retrofit2.HttpException

/**
 * Classifies the errors of both API clients: the legacy client's [RetrofitError] and the current
 * client's [HttpException] (HTTP status) or [IOException] (no answer).
 */
object RetrofitErrorUtil {

    private const val HTTP_UNAUTHORIZED = 401

    /**
     * The body of a 401 answer; [error] is the server's message.
     */
    data class ResponseUnauthorized(
        val error: String? = null,
    )

    /**
     * The HTTP status of the error, or null when the server gave none.
     */
    private fun statusOf(error: Throwable?): Int? = when (error) {
        is RetrofitError -> if (error.kind == RetrofitError.Kind.HTTP) error.response?.status else null
        is HttpException -> error.code()
        else -> null
    }

    @JvmStatic
    fun isNetworkError(error: Throwable?): Boolean = when (error) {
        is RetrofitError -> error.kind == RetrofitError.Kind.NETWORK
        else -> error is IOException
    }

    @JvmStatic
    fun isClientError(error: Throwable?): Boolean = statusOf(error) in 400..499

    @JvmStatic
    fun isNetworkOrServerError(error: Throwable?): Boolean =
        isNetworkError(error) || (statusOf(error) ?: 0) >= 500

    /**
     * The parsed body of a 401 answer; null for any other error or a body that is not JSON.
     */
    @JvmStatic
    fun getResponseIfUnauthorized(error: Throwable?): ResponseUnauthorized? {
        if (statusOf(error) != HTTP_UNAUTHORIZED) return null
        val body = when (error) {
            is RetrofitError -> error.response?.body?.let { typed -> typed.`in`().use { String(it.readBytes()) } }
            is HttpException -> error.response()?.errorBody()?.string()
            else -> null
        }
        if (body.isNullOrBlank()) return null
        return try {
            BaseController.GSON.fromJson(body, ResponseUnauthorized::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
