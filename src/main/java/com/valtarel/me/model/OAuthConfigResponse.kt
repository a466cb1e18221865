/*
 * Gson-mapped reply naming the auth protocol and its identity-provider configuration.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class OAuthConfigResponse(
    @SerializedName("protocol")
    var protocol: String? = null,

    @SerializedName("idpConfig")
    var idpConfig: IdpConfig? = null
)
