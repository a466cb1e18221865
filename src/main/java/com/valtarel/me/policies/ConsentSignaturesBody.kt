/*
 * Wraps consent signatures so Gson serializes them under the JSON key consent_signatures.
 */
package com.valtarel.me.policies

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.ConsentSignature

data class ConsentSignaturesBody(
    @SerializedName("consent_signatures")
    val consentSignatures: List<ConsentSignature>
)
