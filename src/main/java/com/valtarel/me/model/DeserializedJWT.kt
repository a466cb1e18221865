/*
 * Holds the email and exp claims that Gson reads from a token payload.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class DeserializedJWT(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("exp")
    var expiration: Long? = null
)
