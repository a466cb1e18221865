/*
 * Declares two callbacks for editing a subscription's procedure date and discharge date.
 */
package com.valtarel.me.me.adapter

import com.valtarel.me.model.ProcedureSubscription

interface ProcedureDatePresenter {
    fun editProcedureDate(procedureSubscription: ProcedureSubscription)
    fun editDischargeDate(procedureSubscription: ProcedureSubscription)
}
