/*
 * Abstract source of every text shown on a procedure-dates screen, from titles and hints to the
 * fine print and an unenroll chat message. The companion `of` picks the concrete provider from the
 * flow type. The four maternity types each get a MaternityDatesStringProvider variant that
 * receives the context and the optional callback. Generic gets
 * GenericProcedureDatesStringProvider, which receives the subscription instead, so the callback is
 * not passed on for that type.
 */
package com.valtarel.me.procedures

import android.content.Context
import android.text.SpannableString
import com.valtarel.me.model.ProcedureDatesSelectionData

abstract class ProcedureDatesStringProvider {

    abstract val tvTitle: String

    abstract val addDatesExplanation: String

    abstract val extraExplanation: String

    abstract val prodedureDateTitle: String

    abstract val prodedureDateHint: String

    abstract val dischargeDateTitle: String

    abstract val dischargeDateHint: String

    abstract val cardTitle: String

    /**
     * Declared as SpannableString so implementations can attach spans to the fine print, unlike
     * the plain String members.
     */
    abstract val finePrint: SpannableString

    abstract val unenrollChatMessage: String

    abstract val appBarTitle: String

    companion object {
        /**
         * The when is used as a return value with no else branch, so any new Type case must get a
         * branch here or the code will not compile.
         */
        fun of(
            type: ProcedureDatesFlowResolver.Companion.Type,
            context: Context,
            subscription: ProcedureDatesSelectionData,
            callback: ((String) -> Unit)? = null
        ): ProcedureDatesStringProvider {
            return when (type) {
                ProcedureDatesFlowResolver.Companion.Type.AddDueDate -> MaternityDatesStringProvider.AddDueDate(context, callback)
                ProcedureDatesFlowResolver.Companion.Type.AddDeliveryDate -> MaternityDatesStringProvider.AddDeliveryDate(context, callback)
                ProcedureDatesFlowResolver.Companion.Type.ViewDeliveryDate -> MaternityDatesStringProvider.ViewDeliveryDate(context, callback)
                ProcedureDatesFlowResolver.Companion.Type.ViewPregnancyDates -> MaternityDatesStringProvider.ViewPregnancyDates(context, callback)
                ProcedureDatesFlowResolver.Companion.Type.Generic -> GenericProcedureDatesStringProvider(context, subscription)
            }
        }
    }
}
