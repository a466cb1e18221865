package com.valtarel.me.networking

/**
 * The JSON body of an API error response: `{"errors": {"access": ["..."]}}`.
 */
data class HttpErrorResponseBody(
    val errors: Errors? = null,
) {
    data class Errors(
        val access: List<String>? = null,
    )
}
