/*
 * Converts selection data into a ProcedureSubscription; metadata, texts, maternity and pregnancy
 * fields are not carried over.
 */
package com.valtarel.me.model

fun ProcedureDatesSelectionData.toDto() =
    ProcedureSubscription().apply {
        // The this@toDto label reads the receiver, since bare names inside apply resolve to the
        // subscription.
        id = this@toDto.id
        procedureDate = this@toDto.procedureDate
        dischargeDate = this@toDto.dischargeDate
        startDate = this@toDto.startDate
        endDate = this@toDto.endDate
        // Only dateOrder is set on the new ProcedureDto; its other fields keep their defaults.
        procedure = ProcedureDto(dateOrder = this@toDto.dateOrder)
    }
