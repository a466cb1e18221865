package com.valtarel.me.login.model

import com.google.gson.annotations.SerializedName

/**
 * The sign-in service's tokens for a user who signed in through an identity provider.
 */
data class LoginResponse(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("authId")
    val authId: String?,
)
