package com.valtarel.me.policies.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Policies(


    @SerializedName("eula_policy")
    /**
     * The EULA document with url and effective date
     */
    var eulaPolicy: Policy? = null,


    @SerializedName("privacy_policy")
    /**
     * The Privacy document with url and effective date
     */
    var privacyPolicy: Policy? = null
) : Serializable {


    /**
     * Creation time in ms and the basis of isExpired; being outside the constructor, it is not
     * part of equals or hashCode.
     */
    private val timestamp = System.currentTimeMillis()

    // ========== Accessors ========== //

    fun eulaRequiresSigning(): Boolean {
        // A missing policy counts as not requiring signing.
        return eulaPolicy?.signatureRequired == true
    }

    fun privacyRequiresSigning(): Boolean {
        return privacyPolicy?.signatureRequired == true
    }

    /**
     * Indicates whether this Policies object is older than the given maxStaleness
     * @param maxStalenessMs, the oldest age in ms, since object creation, that this object
     * is considered valid
     */
    fun isExpired(maxStalenessMs: Long): Boolean {
        // Created at 1000 ms and checked at 61000 ms with maxStalenessMs 60000 gives expired,
        // since equality counts.
        return System.currentTimeMillis() - timestamp >= maxStalenessMs
    }

    /**
     * Indicates whether the user must scroll through either the EULA or Privacy Policy.
     */
    fun requiresScrolling(): Boolean {
        return eulaPolicy?.requiresScrolling == true || privacyPolicy?.requiresScrolling == true
    }
}
