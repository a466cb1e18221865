/*
 * Holds two optional identifiers that Gson maps from snake_case JSON keys.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class Auth(
    @SerializedName("integration_id")
    val integrationId: String? = null,
    @SerializedName("auth_user_id")
    val authUserId: String? = null
)
