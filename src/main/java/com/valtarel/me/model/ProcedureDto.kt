/*
 * Holds a procedure's display texts, prompts, date metadata and date-order flag. Every property
 * defaults to null, so any of them may be absent.
 */
package com.valtarel.me.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * It can be passed as Serializable or as Parcelable, for example as an Intent or Bundle extra;
 * Parcelize generates the Parcel code from the constructor properties.
 */
@Parcelize
data class ProcedureDto(
    var id: Int? = null,
    var displayTitle: String? = null,
    var description: String? = null,
    var procedureDate: ProcedureDate? = null,
    var dischargeDate: DischargeDate? = null,
    var header: String? = null,
    var addDatePrompt: String? = null,
    var viewDatesPrompt: String? = null,
    var dateOrder: Boolean? = null) : Serializable, Parcelable
