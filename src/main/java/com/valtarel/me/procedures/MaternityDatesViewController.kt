/*
 * Drives the maternity date entry screen for one add or view type. Each call to refreshUi sets the
 * date views' type, removes the views that type does not use and shows the extra explanation and
 * fine print. It then rebinds both date inputs and ends with the base refresh. The date change
 * listeners call refreshUi again, so every date selection reruns this whole sequence against the
 * current subscription.
 */
package com.valtarel.me.procedures

import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityProcedureDatesEntryBinding
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import org.koin.core.component.KoinComponent
import timber.log.Timber

public class MaternityDatesViewController constructor (
    override val binding: ActivityProcedureDatesEntryBinding,
    override val type: ProcedureDatesFlowResolver.Companion.Type,
    initialSubscription: ProcedureDatesSelectionData,
    val callback: ((String) -> Unit)? = null
) : ProcedureDatesViewController(binding, type, initialSubscription), KoinComponent {

    /**
     * Built once at construction. ProcedureDatesStringProvider.of chooses the string provider from
     * the type and receives the callback, so clicks on the fine print link reach the caller.
     */
    override val stringProvider: ProcedureDatesStringProvider =
        ProcedureDatesStringProvider.of(this.type, this.binding.root.context, subscription, callback)

    override val saveButtonEnabledBehavior: SaveButtonEnabledBehavior
        get() = DefaultSaveButtonEnabledBehavior(binding, type, subscription)

    private fun bindDischargeDate() {
        binding.dischargeDate.run {
            dateFocusListener = { logger.logBeganEditingDischargeDate() }
            initialDate = subscription.dischargeDate
            dateChangeListener = {
                logger.logNewDischargeDateSelected(date)
                refreshUi()
            }
        }
    }

    private fun bindProcedureDate() {
        binding.procedureDate.run {
            // Requires the procedure date metadata to carry a non-null required flag; the !!
            // throws otherwise.
            required = subscription.procedureDateMetadata.required!!
            initialDate = subscription.procedureDate
            dateFocusListener = { logger.logBeganEditingProcedureDate() }
            dateChangeListener = {
                logger.logNewProcedureDateSelected(date)
                refreshUi()
            }
        }
    }

    private fun showFinePrintIfAppropriate() {
        val finePrint = binding.finePrint.root

        if (type is ProcedureDatesFlowResolver.Companion.Type.AddType) {
            finePrint.remove()
        } else {
            finePrint.show()
            finePrint.movementMethod = LinkMovementMethod.getInstance();
        }
    }

    override fun refreshUi() {
        binding.procedureDate.type = type
        binding.dischargeDate.type = type

        when (type) {
            ProcedureDatesFlowResolver.Companion.Type.AddDeliveryDate, ProcedureDatesFlowResolver.Companion.Type.ViewDeliveryDate -> {
                binding.procedureDate.remove()
                binding.dateInputSpacer.remove()
            }
            ProcedureDatesFlowResolver.Companion.Type.AddDueDate -> {
                binding.dischargeDate.remove()
                binding.dateInputSpacer.remove()
            }
            else -> {
                // Any other type keeps both date views and only logs the type.
                Timber.e("Unexpected section type in refreshUi(): $type")
            }
        }

        // show the extra explanation in each date view when adding
        for (view in listOf(binding.dischargeDate, binding.procedureDate)) {
            // Each date view must contain a TextView with the extraExplanation id, or the !!
            // throws.
            val extraExplanationTextView = view.findViewById<TextView>(R.id.extraExplanation)!!
            if (type is ProcedureDatesFlowResolver.Companion.Type.AddType) {
                extraExplanationTextView.show()
                extraExplanationTextView.text = stringProvider.extraExplanation
            }
        }

        // show the extraExplanationTextView in the discharge date view when the delivery date isn't added yet when viewing
        if (type is ProcedureDatesFlowResolver.Companion.Type.ViewType && subscription.dischargeDate == null) {
            val extraExplanationTextView = binding.dischargeDate.extraExplanationTextView
            extraExplanationTextView.show()
            extraExplanationTextView.text = stringProvider.extraExplanation
        }

        // The title and add-dates explanation are hidden in every maternity type.
        binding.tvTitle.remove()
        binding.addDatesExplanation.remove()

        // The fine print text is set before the link movement method is attached, which a
        // ClickableSpan needs in order to receive taps.
        binding.finePrint.root.text = stringProvider.finePrint
        showFinePrintIfAppropriate()

        // Binding happens on every refresh, so the listeners and initial dates are reassigned each
        // time.
        bindDischargeDate()
        bindProcedureDate()

        // The base refresh runs last, after the maternity-specific view changes.
        super.refreshUi()
    }
}
