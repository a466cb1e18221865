/*
 * Base for controllers that fill and manage the procedure-dates entry screen binding. The
 * companion `of` builds a maternity controller for MaternityType flows and a generic one
 * otherwise, then calls refreshUi so the save button state is set before the caller uses it. The
 * controller keeps the current subscription. onSubscriptionUpdated replaces it, reapplies the
 * strings and refreshes, while onDismissSaveDialog resets both date pickers to it. Subclasses
 * supply the save-button behavior and the string provider that these steps read.
 */
package com.valtarel.me.procedures

import com.valtarel.me.databinding.ActivityProcedureDatesEntryBinding
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class ProcedureDatesViewController(
    open val binding: ActivityProcedureDatesEntryBinding,
    open val type: ProcedureDatesFlowResolver.Companion.Type,
    initialSubscription: ProcedureDatesSelectionData
): KoinComponent {

    /**
     * Resolved from Koin while the instance is built, so ProcedureDatesLoggerFacade must be
     * registered before any controller is created.
     */
    protected val logger: ProcedureDatesLoggerFacade = get()
    protected var subscription: ProcedureDatesSelectionData = initialSubscription
    protected abstract val saveButtonEnabledBehavior: SaveButtonEnabledBehavior
    protected abstract val stringProvider: ProcedureDatesStringProvider

    companion object {
        fun of(
            type: ProcedureDatesFlowResolver.Companion.Type,
            binding: ActivityProcedureDatesEntryBinding,
            subscription: ProcedureDatesSelectionData
        ): ProcedureDatesViewController {
            return if (type is ProcedureDatesFlowResolver.Companion.Type.MaternityType) {
                MaternityDatesViewController(
                    binding, type, subscription
                ) { unenrollChatMessage ->
                    MaternityStageSelectionActivity.startChatTabForUnenroll(unenrollChatMessage, binding.root.context)
                }
            } else {
                GenericProcedureDatesViewController(binding, subscription)
            }.apply {
                // refreshUi reads abstract members that subclasses set, so it runs here, after the
                // constructors finish, and not in the base class init.
                refreshUi()
            }
        }
    }

    /**
     * Throws away any unsaved picks by putting the subscription's stored dates back into both
     * pickers, then checks the save button state again.
     */
    fun onDismissSaveDialog() {
        binding.dischargeDate.date = subscription.dischargeDate
        binding.procedureDate.date = subscription.procedureDate
        refreshUi()
    }

    fun onSubscriptionUpdated(subscription: ProcedureDatesSelectionData) {
        // Assigned before setupStrings, because setupStrings reads the subscription dates as the
        // pickers' initial dates.
        this.subscription = subscription
        setupStrings()
        refreshUi()
    }

    protected open fun refreshUi() {
        saveButtonEnabledBehavior.updateEnabledState()
    }

    protected fun setupStrings() {
        with(binding) {
            tvTitle.text = stringProvider.tvTitle
            with(addDatesExplanation) {
                // A blank explanation removes the view entirely instead of showing empty text.
                if (stringProvider.addDatesExplanation.isBlank()) {
                    remove()
                } else {
                    show()
                    text = stringProvider.addDatesExplanation
                }
            }
            with (procedureDate) {
                title = stringProvider.prodedureDateTitle
                hint = stringProvider.prodedureDateHint
                initialDate = subscription.procedureDate
            }
            with (dischargeDate) {
                title = stringProvider.dischargeDateTitle
                hint = stringProvider.dischargeDateHint
                initialDate = subscription.dischargeDate
                // Set to the moment setupStrings runs, so no discharge date after that moment can
                // be picked. The limit is updated each time the strings are applied again.
                maximumDate = Date()
            }
        }
    }

    fun withAppBarTitle(action: (String) -> Unit) {
        action(stringProvider.appBarTitle)
    }
}
