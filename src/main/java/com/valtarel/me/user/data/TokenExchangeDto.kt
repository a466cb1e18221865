/*
 * Bundles a nullable redirect URI, client ID and code into one immutable value.
 */
package com.valtarel.me.user.data

data class TokenExchangeDto(
    val redirectUri: String?,
    val clientId: String?,
    val code: String?
)
