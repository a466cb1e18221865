/*
 * Declares suspend calls that load benefits for a uuid and language, wrapped in
 * BenefitsRepositoryResult.
 */
package com.valtarel.me.mrc.benefits.repository

interface BenefitsRepository {

    suspend fun fetchBenefits(uuid: String, page: Int, pageSize: Int, lang: String): BenefitsRepositoryResult

    suspend fun fetchIndividualBenefit(uuid: String, benefitUuid: String, lang: String): BenefitsRepositoryResult



}
