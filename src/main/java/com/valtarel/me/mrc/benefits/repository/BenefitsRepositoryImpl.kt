/*
 * Fetches benefits from BenefitsRemoteDataSource and maps each remote record through one
 * BenefitRemoteMapper into a BenefitsRepositoryResult.
 */
package com.valtarel.me.mrc.benefits.repository

import com.valtarel.me.mrc.benefits.data.mappers.BenefitRemoteMapper
import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSource

class BenefitsRepositoryImpl(
    val dataSource: BenefitsRemoteDataSource
): BenefitsRepository {

    private val mapper = BenefitRemoteMapper()
    override suspend fun fetchBenefits(uuid: String, page: Int, pageSize: Int, lang: String): BenefitsRepositoryResult {

        val response = dataSource.fetchBenefitsPage(uuid, page, pageSize, lang)

        // A null response or a null benefits list both leave benefitsList null, which gives Error;
        // an empty list stays empty and still counts as success.
        val benefitsList = response?.benefits?.map {
            mapper.mapToItem(it)
        }

        return if (benefitsList!=null)
            BenefitsRepositoryResult.BenefitsRetrieved(benefitsList) else BenefitsRepositoryResult.Error

    }

    override suspend fun fetchIndividualBenefit(
        uuid: String,
        benefitUuid: String,
        lang: String

    ): BenefitsRepositoryResult {
        val result = dataSource.fetchIndividualBenefit(uuid, benefitUuid, lang)
        val benefit = result?.let {
            mapper.mapToItem(it)
        }
        // Unlike the page call this never returns Error: a missing benefit yields
        // IndividualBenefitRetrieved(null).
        return BenefitsRepositoryResult.IndividualBenefitRetrieved(benefit)
    }

}
