/*
 * Supplies the texts for the generic procedure dates screen. Titles and prompts come from the
 * subscription and fixed strings come from resources, while the unused texts are left empty. Every
 * value is computed once, when the provider is constructed.
 */
package com.valtarel.me.procedures

import android.content.Context
import android.text.SpannableString

import com.valtarel.me.R
import com.valtarel.me.androidsdk.core.capitalizeFirstChar
import com.valtarel.me.model.ProcedureDatesSelectionData

/**
 * IMPORTANT NOTE:
 * This generic one doesn't care about the `type` because the subscription handles all the differences
 */
class GenericProcedureDatesStringProvider(context: Context,
                                          val subscription: ProcedureDatesSelectionData)
    : ProcedureDatesStringProvider() {

    /**
     * Left empty in the generic flow, as are extraExplanation and finePrint.
     */
    override val unenrollChatMessage = ""
    override val cardTitle = buildCardTitle()
    override val appBarTitle: String = context.getString(R.string.procedure_dates_entry_title)
    override val extraExplanation = ""
    /**
     * Drops a single trailing period from the header, so "Add your dates." becomes "Add your
     * dates".
     */
    override val tvTitle = subscription.header.removeSuffix(".")
    override val prodedureDateHint: String = context.getString(R.string.procedure_date_placeholder)
    /**
     * Only the first character is capitalized, and a missing metadata title becomes an empty
     * string.
     */
    override val prodedureDateTitle = subscription.procedureDateMetadata.title?.capitalizeFirstChar() ?: ""
    override val dischargeDateHint: String = context.getString(R.string.procedure_date_placeholder)
    override val dischargeDateTitle = subscription.dischargeDateMetadata.title?.capitalizeFirstChar() ?: ""
    override val addDatesExplanation: String = context.getString(R.string.procedure_dates_entry_description)
    override val finePrint: SpannableString = SpannableString("")

    private fun buildCardTitle(): String {
        return when {
            // Shows the add prompt while either date is missing and the view prompt only when both
            // exist; whichever prompt is chosen falls back to "Procedure dates" when it is null.
            subscription.procedureDate == null || subscription.dischargeDate == null ->
                subscription.addDatePrompt
            else ->
                subscription.viewDatesPrompt
        } ?: "Procedure dates"
    }
}
