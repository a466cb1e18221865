/*
 * JSON body carrying a policy's effective date under the key effective_date.
 */
package com.valtarel.me.signup.models

import com.google.gson.annotations.SerializedName

data class PolicyBody(
    @SerializedName("effective_date")
    val effectiveDate: String
)
