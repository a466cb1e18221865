package com.valtarel.me.policies.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Wraps a single date that is serialized under effective_date; Settings holds one for each policy.
 */
data class PolicyEffectiveDate @JvmOverloads constructor(

    @SerializedName("effective_date")
    /**
     * The date after which user data will be handled according to this version of the Policy document
     */
    var effectiveDate: Date
) : Serializable
