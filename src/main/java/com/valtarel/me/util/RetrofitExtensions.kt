/*
 * Reads error bodies from both Retrofit generations. The String extensions parse JSON into access
 * messages or an ErrorResponse and give null instead of throwing. The HttpException checks use
 * them to classify 401 and 403 responses.
 */
package com.valtarel.me.util

import com.valtarel.me.networking.BaseController
import com.valtarel.me.networking.HttpErrorResponseBody
import com.valtarel.me.networking.WellframeGsonConverter
import retrofit.RetrofitError
import retrofit.mime.TypedByteArray
import retrofit2.HttpException

const val UNAPPROVED_ERROR =
    "You don't have access to use ExampleCare yet. The care team must approve your account to continue."

/**
 * Any parse failure yields null, as does a body without errors.access.
 */
fun String?.accessErrorMessages(): List<String>? {
    return try {
        (BaseController.GSON.fromJson(this, HttpErrorResponseBody::class.java))?.let {
            it.errors?.access
        }
    } catch (e: Exception) {
        null
    }
}

fun String?.accessErrorResponse(): ErrorResponse? {
    return try {
        BaseController.GSON.fromJson(this, ErrorResponse::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Only a TypedByteArray body is decoded, using the platform default charset; any other body gives
 * null.
 */
fun RetrofitError.getResponseAsString(): String? {
    return (this.response?.body as? TypedByteArray)?.let {
        String(it.bytes)
    }
}

/**
 * True only when errors.sent_back_data holds that exact message; a missing key, wrong type or
 * conversion error gives false.
 */
fun RetrofitError.isTaskAlreadyCompletedError(): Boolean {
    return try {
        val errorData = WellframeGsonConverter(BaseController.GSON).fromBody(
            this.response.body,
            Map::class.java
        ) as? Map<String, Any?>
        val errors = errorData?.get("errors") as? Map<String, Any?>
        val sentBackData = errors?.get("sent_back_data") as? List<Any?>
        sentBackData?.contains("cannot be changed after completion for surveys") == true
    } catch (e: Exception) {
        false
    }
}

/**
 * A 403 counts as unapproved when the message is in the access list, anywhere in the raw body, or
 * is the ErrorResponse header. The body is read once, since errorBody().string() consumes it.
 */
fun isUnapprovedUserError(error: HttpException): Boolean {
    if (error.response() == null) {
        return false
    }
    if (error.code() != 403) {
        return false
    }
    val errorBodyString = error.response()?.errorBody()?.string()
    var accessErrorMessages = errorBodyString.accessErrorMessages()

    return when {
        accessErrorMessages?.contains(UNAPPROVED_ERROR) == true -> true
        errorBodyString?.contains(UNAPPROVED_ERROR) == true -> true
        errorBodyString.accessErrorResponse()?.let { err ->
          err.header == UNAPPROVED_ERROR
        } == true -> true
        else -> { false }
    }
}

fun isUnauthorizedError(error: HttpException): Boolean = error.code() == 401
