/*
 * Holds a repository call's result as either a value or an exception, and maps each case
 * one-to-one onto the matching UseCaseResponse.
 */
package com.valtarel.me.model

sealed class RepositoryResponse<T> {
    class RepositorySuccess<T>(val value: T) : RepositoryResponse<T>()
    class RepositoryError<T>(val exception: Exception) : RepositoryResponse<T>()

    fun toUseCaseResponse(): UseCaseResponse<T> {
        return when (this) {
            is RepositorySuccess -> UseCaseResponse.UseCaseSuccess<T>(this.value)
            is RepositoryError -> UseCaseResponse.UseCaseError<T>(this.exception)
        }
    }
}
