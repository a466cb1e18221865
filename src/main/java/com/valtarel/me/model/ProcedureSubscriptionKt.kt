@file:JvmName("ProcedureSubscriptionKt")

package com.valtarel.me.model

fun ProcedureSubscription.toDomainModel(): ProcedureDatesSelectionData {
    // One exception is built up front and shared, so the message never says which value was null.
    val error = IllegalArgumentException("Can't convert to domain model [ProcedureSubscription]. Some necessary values were null")
    // procedure, its discharge date, procedure date and header are all required
    val dischargeDateMetadata: DischargeDate = procedure?.dischargeDate ?: throw error
    val procedureDateMetadata: ProcedureDate = procedure?.procedureDate ?: throw error
    val header: String = procedure?.header ?: throw error
    val data = ProcedureDatesSelectionData(procedureDateMetadata = procedureDateMetadata, dischargeDateMetadata = dischargeDateMetadata, header = header)
    data.id = id
    // These are the subscription's own dates, distinct from the procedure's ProcedureDate and
    // DischargeDate passed above.
    data.procedureDate = procedureDate
    data.dischargeDate = dischargeDate
    data.startDate = startDate
    data.endDate = endDate
    data.dateOrder = procedure?.dateOrder
    data.addDatePrompt = procedure?.addDatePrompt
    data.viewDatesPrompt = procedure?.viewDatesPrompt
    data.description = procedure?.description
    data.displayTitle = procedure?.displayTitle
    return data
}
