/*
 * Outcomes the benefits repositories return for callers to match on: a page of items, one possibly
 * null item, or Error.
 */
package com.valtarel.me.mrc.benefits.repository

import com.valtarel.me.mrc.benefits.data.domain.BenefitItem

sealed class BenefitsRepositoryResult {

    data class BenefitsRetrieved(
        val benefitItems: List<BenefitItem>,
    ): BenefitsRepositoryResult()

    data class IndividualBenefitRetrieved(
        val benefitItem: BenefitItem?
    ): BenefitsRepositoryResult()


    object Error: BenefitsRepositoryResult()

}
