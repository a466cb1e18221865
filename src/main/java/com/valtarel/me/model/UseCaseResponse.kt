/*
 * Wraps a use case outcome as either a typed value or an exception.
 */
package com.valtarel.me.model

sealed class UseCaseResponse<T> {
        class UseCaseSuccess<T>(val value: T): UseCaseResponse<T>()
        /**
         * Keeps T so an error fits the same typed result.
         */
        class UseCaseError<T>(val exception: Exception): UseCaseResponse<T>()
}
