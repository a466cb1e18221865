/*
 * Gson target for a password reset reply: a validity flag plus a message title and text, each
 * nullable.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @SerializedName("valid") var isValid: Boolean? = null,
    @SerializedName("msg_title") var messageTitle: String? = null,
    @SerializedName("msg") var message: String? = null
)
