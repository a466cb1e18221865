/*
 * Defines the suspending reads that both the HTTP source and the asset-file source provide, each
 * resolving to a nullable DTO, where null stands for data that could not be obtained from the
 * network or the bundled files.
 */
package com.valtarel.me.mrc.benefits.datasource

import com.valtarel.me.mrc.benefits.data.dto.BenefitDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitEnvelopeDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitFeatureFlagDto
import com.valtarel.me.mrc.benefits.data.dto.CategoryDto

/**
 * Interface for fetching remote [BenefitDto] data
 */

interface BenefitsRemoteDataSource {
    suspend fun fetchFeatureFlag(uuid: String): BenefitFeatureFlagDto?
    suspend fun fetchCategoryIndex(): List<CategoryDto>?
    suspend fun fetchBenefitsPage(uuid: String, page: Int, pageSize: Int, lang: String): BenefitEnvelopeDto?
    suspend fun fetchIndividualBenefit(uuid: String, benefitUuid: String, lang: String): BenefitDto?

}
