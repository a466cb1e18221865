/*
 * Declares a Retrofit suspending GET for the most recent policies, sending the verification code
 * as the query parameter code.
 */
package com.valtarel.me.policies

import com.valtarel.me.policies.model.Policies
import retrofit2.http.GET
import retrofit2.http.Query

interface PoliciesEndPoint {
    @GET("/api/v3/policies/most_recent")
    suspend fun getMostRecentPolicies(@Query("code") verificationCode: String?): Policies?
}
