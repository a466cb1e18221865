/*
 * Uuid of the synthetic All filter category; FilterBenefitsViewModel checks category uuids against
 * it.
 */
package com.valtarel.me.mrc.benefits.viewmodel

const val KEY_VALUE_ALL_CATEGORY = "All"
