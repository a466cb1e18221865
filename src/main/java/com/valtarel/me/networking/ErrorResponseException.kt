package com.valtarel.me.networking

import com.zendesk.service.ErrorResponse

/**
 * Carries a help-desk error response as an exception, so a faulted task can report it.
 */
class ErrorResponseException(
    val errorResponse: ErrorResponse,
) : Exception("${errorResponse.status}: ${errorResponse.reason}")
