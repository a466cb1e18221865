/*
 * Holds two URLs, a client id and further ConfigParams read by Gson, with JSON keys equal to the
 * property names.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class IdpConfig(
    @SerializedName("idpInitiatedUrl") var idpInitiatedUrl: String? = null,
    @SerializedName("openidConfigUrl") var openidConfigUrl: String? = null,
    @SerializedName("clientId") var clientId: String? = null,
    @SerializedName("otherParams") var otherParams: ConfigParams? = null
)
