/*
 * Request body that Gson serializes as a JSON object with a nullable `refreshToken` field.
 */
package com.valtarel.me.login

import com.google.gson.annotations.SerializedName

data class RefreshTokenBody(
    @SerializedName("refreshToken")
    val refreshToken: String?,
)
