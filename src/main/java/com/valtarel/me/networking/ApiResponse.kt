/*
 * Wraps an API call's outcome as either a success value or an exception. toRepositoryResponse maps
 * each case one-to-one onto the matching RepositoryResponse variant.
 */
package com.valtarel.me.networking

import com.valtarel.me.model.RepositoryResponse

sealed class ApiResponse<T> {

    class ApiSuccess<T>(val value: T) : ApiResponse<T>()

    class ApiError<T>(val exception: kotlin.Exception) : ApiResponse<T>()


    fun toRepositoryResponse(): RepositoryResponse<T> {
        return when (this) {
            is ApiSuccess<T> -> RepositoryResponse.RepositorySuccess(this.value)
            is ApiError<T> -> RepositoryResponse.RepositoryError(this.exception)
        }
    }
}
