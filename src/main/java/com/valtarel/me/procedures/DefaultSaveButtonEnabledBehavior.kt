/*
 * Decides whether the save button on the procedure dates screen is enabled. It compares the dates
 * now in the binding's inputs with the dates held in the subscription. Each date is first reduced
 * to a changed flag. The flow type then picks which inputs must be valid and changed before saving
 * is allowed.
 */
package com.valtarel.me.procedures

import com.valtarel.me.databinding.ActivityProcedureDatesEntryBinding
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type.AddDeliveryDate
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type.AddDueDate
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type.ViewDeliveryDate
import com.valtarel.me.util.TimeUtils

import java.util.Date

/**
 * Enables the save button when the relevant date inputs are valid and at least one of them
 * differs from the date already stored in the subscription.
 */
class DefaultSaveButtonEnabledBehavior(val binding: ActivityProcedureDatesEntryBinding,
                                       val type: Type,
                                       val subscription: ProcedureDatesSelectionData) :
        SaveButtonEnabledBehavior {

    /**
     * The input state is read on every call, so the result only reflects the inputs as they were
     * at the last call.
     */
    override fun updateEnabledState() {
        with(binding) {
            val saveButton = bSave

            val newProcedureDate: Date? = procedureDate.date
            // A newly entered date counts as changed when no date was stored, or when
            // TimeUtils.isNotSameDayAs reports it differs from the stored one; an empty input
            // never counts as changed.
            val procedureDateChanged = if (newProcedureDate != null) {
                subscription.procedureDate?.let { TimeUtils.isNotSameDayAs(it, newProcedureDate) } ?: true
            } else {
                false
            }
            // Same rule for the discharge date, e.g. no stored discharge date plus any entered
            // date gives true.
            val newDischargeDate: Date? = dischargeDate.date
            val dischargeDateChanged = if (newDischargeDate != null) {
                subscription.dischargeDate?.let { TimeUtils.isNotSameDayAs(it, newDischargeDate) } ?: true
            } else {
                false
            }
            // Delivery date flows look only at the discharge input, and due date flows look only
            // at the procedure input.
            saveButton.isEnabled = when (type) {
                is ViewDeliveryDate, is AddDeliveryDate ->
                    dischargeDate.valid && dischargeDateChanged
                is AddDueDate ->
                    procedureDate.valid && procedureDateChanged
                else -> {
                    // Every other type, Generic included, needs both inputs valid and at least one
                    // of them changed; e.g. a valid new procedure date with an unchanged valid
                    // discharge date enables saving.
                    dischargeDate.valid && procedureDate.valid &&
                            (procedureDateChanged || dischargeDateChanged)
                }
            }
        }
    }
}
