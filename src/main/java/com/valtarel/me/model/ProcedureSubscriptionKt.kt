/*
 * Converts a ProcedureSubscription into ProcedureDatesSelectionData and throws
 * IllegalArgumentException when the procedure or its required metadata is missing. JvmName sets
 * the JVM class name that holds this extension function.
 */
@file:JvmName("ProcedureSubscriptionKt")

package com.valtarel.me.model

fun ProcedureSubscription.toDomainModel(): ProcedureDatesSelectionData {
    // Created before the checks and thrown by whichever one fails first, so the message does not
    // say which value was null.
    val error = IllegalArgumentException("Can't convert to domain model [ProcedureSubscription]. Some necessary values were null")
    // procedure, its discharge date, procedure date and header are all required
    val dischargeDateMetadata: DischargeDate = procedure?.dischargeDate ?: throw error
    val procedureDateMetadata: ProcedureDate = procedure?.procedureDate ?: throw error
    val header: String = procedure?.header ?: throw error
    val selectionData = ProcedureDatesSelectionData(procedureDateMetadata = procedureDateMetadata, dischargeDateMetadata = dischargeDateMetadata, header = header)
    // The id and dates are copied as they are: a null here stays null and does not fail the
    // conversion.
    selectionData.id = id
    selectionData.procedureDate = procedureDate
    selectionData.dischargeDate = dischargeDate
    selectionData.startDate = startDate
    selectionData.endDate = endDate
    // The safe calls stay because procedure is a mutable var and cannot be smart-cast, even though
    // it was already checked above.
    selectionData.dateOrder = procedure?.dateOrder
    selectionData.addDatePrompt = procedure?.addDatePrompt
    selectionData.viewDatesPrompt = procedure?.viewDatesPrompt
    selectionData.description = procedure?.description
    selectionData.displayTitle = procedure?.displayTitle
    return selectionData
}
