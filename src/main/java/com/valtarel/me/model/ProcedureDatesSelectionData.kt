/*
 * Holds one procedure's date-selection state: nullable dates, a date-order flag and display texts,
 * plus metadata and a header that every instance must be given.
 */
package com.valtarel.me.model

import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the Parcel, so each property type must be one it
 * can write.
 */
@Parcelize
data class ProcedureDatesSelectionData(
    var id: Long? = null,
    var procedureDate: Date? = null,
    var dischargeDate: Date? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var isNewMaternityProcedure: Boolean = false,
    var pregnancyStage: PregnancyStage? = null,
    var dateOrder: Boolean? = null,
    var procedureDateMetadata: ProcedureDate,
    var dischargeDateMetadata: DischargeDate,
    var header: String,
    var addDatePrompt: String? = null,
    var viewDatesPrompt: String? = null,
    var displayTitle: String? = null,
    var description: String? = null
) : Serializable, Parcelable
