/*
 * Describes one procedure with optional text prompts and an ordering flag, and nests the settings
 * for its procedure date and discharge date.
 */
package com.valtarel.me.me.data.dto

import com.google.gson.annotations.SerializedName

data class MeProcedureDtoObject(
        val id: Int?,

        @SerializedName("display_title")
        val displayTitle: String?,

        val description: String?,

        val header: String?,

        @SerializedName("add_date_prompt")
        val addDatePrompt: String?,

        @SerializedName("view_dates_prompt")
        val viewDatesPrompt: String?,

        @SerializedName("date_order")
        val dateOrder: Boolean?,

        @SerializedName("procedure_date")
        val procedureDate: MeProcedureDateDto,

        @SerializedName("discharge_date")
        val dischargeDate: MeProcedureDischargeDateDto
)
