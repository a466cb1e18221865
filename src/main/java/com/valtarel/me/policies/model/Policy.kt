package com.valtarel.me.policies.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * effectiveDate has no default, so every constructor call must supply it; url and notes may stay
 * null, and both flags default to false.
 */
data class Policy(

    @SerializedName("url")
    /**
     * The URL where we can fetch the Policy document
     */
    var url: String? = null,


    @SerializedName("notes")
    /**
     * An _optional_ note to describe this version of the Policy document
     */
    var notes: String? = null,


    @SerializedName("effective_date")
    /**
     * The date after which user data will be handled according to this version of the
     * Policy document
     */
    var effectiveDate: Date,


    @SerializedName("requires_scrolling")
    /**
     * Indicates whether user must represent this version of the policy to the user with
     * a scrolling policy.

     * Defaults to false if not provided.
     */
    var requiresScrolling: Boolean = false,


    @SerializedName("signature_required")
    /**
     * Indicates whether the user must sign this latest version of the policy document
     * before using the ME app.
     *
     * Defaults to false if not provided.
     */
    var signatureRequired: Boolean = false
) : Serializable
