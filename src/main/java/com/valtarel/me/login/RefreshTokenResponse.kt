/*
 * Reply parsed by Gson, holding access and refresh tokens; a key missing from the JSON leaves its
 * field null.
 */
package com.valtarel.me.login

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
)
