/*
 * Holds one flat record in which every property is optional, so different kinds of entries can
 * fill in only the fields they use and leave the rest null.
 */
package com.valtarel.me.me.data.domain

import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.model.ProcedureDto
import java.util.Date

/**
 * Every property defaults to null, so callers pass only what they have, by name. The last four are
 * var and can change after construction, which also changes equals and hashCode.
 */
data class ValuesDataObject(
	val week: Int? = null,
	val isPostpartum: Boolean? = null,
	val date: Date? = null,
	val weekTitle: String? = null,
	val description: String? = null,
	val image: String? = null,
	val total: Int? = null,
	val completed: Int? = null,
	val value: Double? = null,
	val userLocalDateCaptured: Date? = null,
	val dataSourceType: String? = null,
	val dataSourceDeviceModel: String? = null,
	val createdAt: Date? = null,
	val updatedAt: Date? = null,
	val relationshipToMeal: RelationshipToMeal? = null,
	val id: Long? = null,
	val startDate: Date? = null,
	val endDate: Date? = null,
	val procedureDate: Date? = null,
	val dischargeDate: Date? = null,
	val procedure: ProcedureDto? = null,
	var procedureDateSelectionData: ProcedureDatesSelectionData? = null,
	var values: List<Int>? = null,
	var timeOfDay: String? = null,
	var timestamp: String? = null
)
