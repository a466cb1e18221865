/*
 * Gson-mapped settings saying whether central auth is enabled and which identity-provider
 * configuration applies.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

data class OAuthConfig(
    @SerializedName("centralAuthEnabled")
    var centralAuthEnabled: Boolean? = null,

    @SerializedName("idpConfig")
    var idpConfig: IdpConfig? = null
)
