package com.valtarel.me.login.model

import com.google.gson.annotations.SerializedName

/**
 * Ends a central sign-in session: the refresh token of the session, and whether the sign-in
 * service revokes it so it can no longer be refreshed.
 */
data class LogoutBody(
    @SerializedName("revokeRefreshToken")
    val revokeRefreshToken: Boolean,
    @SerializedName("refreshToken")
    val refreshToken: String,
)
