package com.valtarel.me.model

import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcedureSubscription(
    var id: Long? = null,
    var procedureDate: Date? = null,
    var dischargeDate: Date? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var procedure: ProcedureDto? = null) : Serializable, Parcelable
