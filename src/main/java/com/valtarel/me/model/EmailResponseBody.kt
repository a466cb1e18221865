/*
 * Response to an email lookup: a legacyFlow flag plus an optional IdpConfig.
 */
package com.valtarel.me.model

data class EmailResponseBody(
    var legacyFlow: Boolean,
    var idpConfig: IdpConfig? = null
)
