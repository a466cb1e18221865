/*
 * Two mutable optional settings that Gson serializes under the keys tenantId and idp_hint.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class ConfigParams(
    @SerializedName("tenantId")
    var tenantId: String? = null,
    @SerializedName("idp_hint")
    var idpHint: String? = null
)
