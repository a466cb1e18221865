/*
 * Gson-mapped settings holding the effective dates of the EULA and privacy policy, whether each
 * policy needs a signature, and whether passive tracking is on.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.policies.model.PolicyEffectiveDate
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a missing key reads as null rather than false.
 */
data class Settings(
    @SerializedName("eula_policy")
    var eulaPolicyEffectiveDate: PolicyEffectiveDate? = null,

    @SerializedName("privacy_policy")
    var privacyPolicyEffectiveDate: PolicyEffectiveDate? = null,

    @SerializedName("eula_required")
    var eulaPolicyRequiresSignature: Boolean? = null,

    @SerializedName("privacy_required")
    var privacyPolicyRequiresSignature: Boolean? = null,

    @SerializedName("passive_tracking_enabled")
    var passiveTrackingEnabled: Boolean? = null
) : Serializable
