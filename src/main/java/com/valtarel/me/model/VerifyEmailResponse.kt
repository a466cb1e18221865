package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

/**
 * Representation of the verify email response.
 * @property protocol The protocol.
 * @property idpConfig The idp configuration.
 */
data class VerifyEmailResponse(
        @SerializedName("protocol")
        var protocol: String? = null,
        @SerializedName("idpConfig")
        var idpConfig: IdpConfig? = null
)
