/*
 * Holds one entry of a Gson-parsed values payload. It mixes fields for week-based records, tracked
 * measurements with source and meal details, and procedures, so every property is nullable.
 */
package com.valtarel.me.me.data.dto

import com.google.gson.annotations.SerializedName
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import java.util.Date

data class MeValuesDataDto(
    val date : String?,
    val week : Int?,
    val isPostpartum: Boolean?,
    @SerializedName("week_title")
    val weekTitle : String?,
    val description : String?,
    val image : String?,
    val total : Int?,
    val completed : Int?,
    val value : Double?,
    val userLocalDateCaptured : String?,
    val dataSourceType : String?,
    val dataSourceDeviceModel : String?,
    val createdAt : String?,
    val updatedAt : String?,
    val relationshipToMeal : RelationshipToMeal?,
    val id : Long?,
    @SerializedName("start_date")
    val startDate : String?,
    @SerializedName("end_date")
    val endDate : String?,
    @SerializedName("procedure_date")
    val procedureDate: Date?,
    @SerializedName("discharge_date")
    val dischargeDate: Date?,
    @SerializedName("procedure")
    val procedure : MeProcedureDtoObject?,
    @SerializedName("values")
    val values: List<Int>?,
    @SerializedName("timeOfDay")
    val timeOfDay: String?,
    @SerializedName("timestamp")
    var timestamp: String?
)
