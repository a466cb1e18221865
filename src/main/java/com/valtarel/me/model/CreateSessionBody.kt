/*
 * Request body whose email and password go out under the JSON keys named in SerializedName.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class CreateSessionBody (
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)
