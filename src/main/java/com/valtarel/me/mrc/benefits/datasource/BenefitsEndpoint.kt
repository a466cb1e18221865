/*
 * Declares the Retrofit GET calls of the benefits service. Each one suspends and returns the raw
 * Response, leaving status and body checks to the caller, and the list and detail calls send the
 * language as the locale query.
 */
package com.valtarel.me.mrc.benefits.datasource

import com.valtarel.me.mrc.benefits.data.dto.BenefitDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitEnvelopeDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitFeatureFlagDto

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BenefitsEndpoint {

    @GET("memberbenefits/v2/program_users/{uuid}/benefits")
    suspend fun getBenefits(
        @Path("uuid") uuid: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query(value = "locale") language: String,
    ): Response<BenefitEnvelopeDto>

    @GET("memberbenefits/v2/program_users/{uuid}/benefits/{benefitUuid}")
    suspend fun getBenefit(
        @Path("uuid") uuid: String,
        @Path(value = "benefitUuid") benefitUuid: String,
        @Query(value = "locale") language: String,
    ): Response<BenefitDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/memberbenefits/v1/hospitals/{uuid}")
    suspend fun getMrcFeatureFlagInfo(@Path("uuid") uuid: String): Response<BenefitFeatureFlagDto>
}
