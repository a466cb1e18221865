/*
 * Holds the reply to an access-code check, with each property filled from the JSON key named in
 * its SerializedName. The EULA and privacy policies are also offered together as one Policies
 * value.
 */
package com.valtarel.me.signup.models

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Hospital
import com.valtarel.me.model.OAuthConfigResponse
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.policies.model.Policy
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the reply stays null
 * rather than false or empty. Only hasCaregiver is read-only after construction.
 */
data class VerifyAccessCodeResponse(
    @SerializedName("hospital") var hospital: Hospital? = null,
    @SerializedName("requires_eligibility") var requiresEligibility: Boolean? = null,
    @SerializedName("valid") var valid: Boolean? = null,
    @SerializedName("error_msg") var errorMessage: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("has_caregiver") val hasCaregiver: Boolean? = null,
    @SerializedName("eligibility_field_name") var eligibilityFieldName: String? = null,
    @SerializedName("eligibility_field_photo") var eligibilityFieldPhoto: String? = null,
    @SerializedName("eligibility_message") var eligibilityMessage: String? = null,
    @SerializedName("specific_access_code") var specificAccessCode: Boolean? = null,
    @SerializedName("eula_policy") var eulaPolicy: Policy? = null,
    @SerializedName("privacy_policy") var privacyPolicy: Policy? = null,
    @SerializedName("authConfig") var authConfig: OAuthConfigResponse? = null,
) : Serializable {
    /**
     * Built anew on each read from the current eulaPolicy and privacyPolicy, so later changes to
     * those vars show up; either may be null.
     */
    val policies: Policies get() = Policies(eulaPolicy, privacyPolicy)
}
