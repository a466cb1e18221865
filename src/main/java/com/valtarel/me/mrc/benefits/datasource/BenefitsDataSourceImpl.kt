/*
 * Fetches benefits data over HTTP through the Retrofit BenefitsEndpoint and turns every outcome
 * into a nullable DTO. Each call logs, awaits the endpoint and returns the response body, which
 * Retrofit leaves null when the server answers with a non-success status. Any thrown exception is
 * passed to HandleNetworkErrorUtil with a label naming the call, and null is returned. Callers
 * therefore cannot tell a failed request from an empty answer.
 */
package com.valtarel.me.mrc.benefits.datasource

import com.valtarel.me.mrc.benefits.data.dto.BenefitDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitEnvelopeDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitFeatureFlagDto
import com.valtarel.me.mrc.benefits.data.dto.CategoryDto
import com.valtarel.me.util.HandleNetworkErrorUtil

import timber.log.Timber

/**
 * Implementation of [BenefitsRemoteDataSource] using API calls
 */

class BenefitsDataSourceImpl(
    private val endpoint: BenefitsEndpoint
) : BenefitsRemoteDataSource {

    override suspend fun fetchFeatureFlag(uuid: String): BenefitFeatureFlagDto? {
        return try {
            Timber.d("calling getMrcFeatureFlagInfo")
            val response = endpoint.getMrcFeatureFlagInfo(uuid)
            response.body()
        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(e, "getMrcFeatureFlagInfo")
            null
        }
    }

    override suspend fun fetchCategoryIndex(): List<CategoryDto>? {
        TODO("Not yet implemented")
    }

    override suspend fun fetchBenefitsPage(
        uuid: String,
        page: Int,
        pageSize: Int,
        lang: String
    ): BenefitEnvelopeDto? {
        return try {
            Timber.d("calling getBenefits")
            val response = endpoint.getBenefits(uuid, page, pageSize, lang)
            response.body()
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch benefits page")
            HandleNetworkErrorUtil.handleNetworkException(e, "fetchBenefitsPage")
            null
        }
    }

    override suspend fun fetchIndividualBenefit(
        uuid: String,
        benefitUuid: String,
        lang: String
    ): BenefitDto? {
        return try {
            Timber.d("calling getBenefit")
            val response = endpoint.getBenefit(uuid, benefitUuid, lang)
            response.body()
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch individual benefit")
            HandleNetworkErrorUtil.handleNetworkException(e, "fetchIndividualBenefit")
            null
        }
    }
}
