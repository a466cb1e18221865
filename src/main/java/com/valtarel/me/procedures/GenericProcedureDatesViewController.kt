/*
 * Drives the generic procedure dates screen. Each refresh pushes the flow type into both date
 * inputs, enforces the subscription's date order, and rebinds the inputs from the subscription's
 * metadata: required state, initial dates and listeners. A date change in either input logs the
 * selection and calls refreshUi again, so the whole binding runs after every edit. The save button
 * state is set here before the base class refresh runs.
 */
package com.valtarel.me.procedures

import android.view.View
import android.widget.Button

import com.valtarel.me.databinding.ActivityProcedureDatesEntryBinding
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.procedures.ProcedureDatesFlowResolver.Companion.Type
import com.valtarel.me.view.ProcedureDateInputView

/**
 * Controller for the generic procedure dates flow; the visibility and required state of the
 * date inputs come from the subscription's metadata.
 */
class GenericProcedureDatesViewController(override val binding: ActivityProcedureDatesEntryBinding,
                                          initialSubscription: ProcedureDatesSelectionData)
    : ProcedureDatesViewController(binding, Type.Generic, initialSubscription) {

    /**
     * Built once at construction from the controller's subscription.
     */
    override val stringProvider: ProcedureDatesStringProvider =
            GenericProcedureDatesStringProvider(binding.root.context, subscription)

    /**
     * lazyOf wraps the view that is already bound, so nothing is deferred and the getter returns
     * that same input.
     */
    private val procedureDateInputLazy = lazyOf(binding.procedureDate)
    private val procedureDateInput: ProcedureDateInputView get() = procedureDateInputLazy.value

    private val dischargeDateInputLazy = lazyOf(binding.dischargeDate)
    private val dischargeDateInput: ProcedureDateInputView get() = dischargeDateInputLazy.value

    private val saveButton: Button = binding.bSave

    /**
     * A new behavior is created on each read, so it uses the current binding, type and
     * subscription.
     */
    override val saveButtonEnabledBehavior: SaveButtonEnabledBehavior
        get() = DefaultSaveButtonEnabledBehavior(binding, type, subscription)

    override fun refreshUi() {
        binding.procedureDate.type = this@GenericProcedureDatesViewController.type
        binding.dischargeDate.type = this@GenericProcedureDatesViewController.type

        // With dateOrder set, the discharge date's minimum follows the procedure date, and the
        // discharge date is cleared when the procedure input compares greater than the discharge
        // input.
        if (subscription.dateOrder == true) {
            dischargeDateInput.minimumDate = procedureDateInput.date
            if (procedureDateInput.compareTo(dischargeDateInput) > 0) {
                dischargeDateInput.date = null
            }
        }
        // Only validity is checked here, before the inputs are rebound.
        saveButton.isEnabled = procedureDateInput.valid && dischargeDateInput.valid

        bindDischargeDate()
        bindProcedureDate()

        super.refreshUi()
    }

    private fun bindDischargeDate() {
        dischargeDateInput.run {
            // Hidden only when the metadata explicitly marks it as not visible
            visibility = if (subscription.dischargeDateMetadata.visible == false) View.GONE else View.VISIBLE
            // The double-bang throws if the metadata leaves required null, whereas visibility
            // treats null as visible.
            required = subscription.dischargeDateMetadata.required!!

            dateFocusListener = {
                logger.logBeganEditingDischargeDate()
            }
            initialDate = subscription.dischargeDate
            // Re-entering refreshUi lets the order rule and the button state react to the new
            // date.
            dateChangeListener = {
                logger.logNewDischargeDateSelected(date)
                refreshUi()
            }
        }
    }

    private fun bindProcedureDate() {
        procedureDateInput.run {
            // Only the required flag, initial date and listeners are set here; visibility is left
            // unchanged.
            required = subscription.procedureDateMetadata.required!!
            initialDate = subscription.procedureDate
            dateFocusListener = {
                logger.logBeganEditingProcedureDate()
            }
            dateChangeListener = {
                logger.logNewProcedureDateSelected(date)
                refreshUi()
            }
        }
    }
}
