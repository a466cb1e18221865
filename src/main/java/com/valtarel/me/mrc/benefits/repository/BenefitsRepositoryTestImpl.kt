/*
 * Serves benefits from BenefitsRemoteDataSourceMockImpl, mapped as in BenefitsRepositoryImpl, with
 * a lazily built mapper and the uuid fixed to "uuid1".
 */
package com.valtarel.me.mrc.benefits.repository

import com.valtarel.me.mrc.benefits.data.mappers.BenefitRemoteMapper
import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSourceMockImpl

class BenefitsRepositoryTestImpl(
    val dataSource: BenefitsRemoteDataSourceMockImpl
): BenefitsRepository {


    /**
     * Built on the first getMapper call and reused afterwards.
     */
    private val mapper = lazy { BenefitRemoteMapper() }

    private fun getMapper() = mapper.value

    override suspend fun fetchBenefits(uuid: String, page: Int, pageSize: Int, lang: String): BenefitsRepositoryResult {

        // The uuid argument is not used; every request is made for "uuid1".
        val response = dataSource.fetchBenefitsPage("uuid1", page, pageSize, lang)

        // A missing response becomes an empty list, so this never returns Error, unlike
        // BenefitsRepositoryImpl.
        val benefitsList = response?.benefits?.map {
            getMapper().mapToItem(it)
        } ?: emptyList()

        return BenefitsRepositoryResult.BenefitsRetrieved(benefitsList)

    }

    override suspend fun fetchIndividualBenefit(
        uuid: String,
        benefitUuid: String,
        lang: String

    ): BenefitsRepositoryResult {
        val result = dataSource.fetchIndividualBenefit("uuid1", benefitUuid, lang)
        val benefit = result?.let {
            getMapper().mapToItem(it)
        }
        return BenefitsRepositoryResult.IndividualBenefitRetrieved(benefit)
    }

}
