/*
 * Holds one page of benefits together with the paging counts.
 */
package com.valtarel.me.mrc.benefits.data.dto

data class BenefitEnvelopeDto(
    val benefits: List<BenefitDto>,
    val page: Int,
    val perPage: Int,
    val totalPages: Int
)
