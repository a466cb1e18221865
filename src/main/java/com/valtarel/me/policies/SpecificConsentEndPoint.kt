/*
 * Retrofit calls for consent data: two suspending GETs return signature and module lists. The
 * PATCH sends signatures wrapped in ConsentSignaturesBody and returns the raw Response, so callers
 * can check its status.
 */
package com.valtarel.me.policies

import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface SpecificConsentEndPoint {
    @GET("/api/v3/consent_signatures")
    suspend fun getConsentSignatures(): List<ConsentSignature>?

    @PATCH("/api/v3/consent_signatures")
    suspend fun patch(
        @Body consentSignatures: ConsentSignaturesBody
    ): Response<Unit>?

    @GET("/api/v3/consent_modules")
    suspend fun getConsentModules(): List<ConsentModule>?
}
