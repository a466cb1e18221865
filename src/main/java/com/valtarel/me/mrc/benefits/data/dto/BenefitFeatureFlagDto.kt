/*
 * Carries the member benefits switch, with its creation and update times kept as plain strings.
 */
package com.valtarel.me.mrc.benefits.data.dto

data class BenefitFeatureFlagDto(
    val uuid: String,
    val memberBenefitsEnabled: Boolean,
    val createdAt: String,
    val updatedAt: String
)
