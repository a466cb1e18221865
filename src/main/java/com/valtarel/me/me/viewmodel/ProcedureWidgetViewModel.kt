/*
 * Builds the display state for a procedure-dates widget from one ValuesDataObject. It copies the
 * ids and dates into a ProcedureSubscription and formats each date as a US English "month day,
 * year" string. It derives titles, a heading prompt and badge/pencil/row flags from which dates
 * are present.
 */
package com.valtarel.me.me.viewmodel

import androidx.lifecycle.ViewModel
import com.valtarel.me.me.data.domain.ValuesDataObject
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.util.Strings
import java.text.SimpleDateFormat
import java.util.Locale

class ProcedureWidgetViewModel(data: ValuesDataObject) : ViewModel() {
    val subscription: ProcedureSubscription = ProcedureSubscription(
        id = data.id,
        procedureDate = data.procedureDate,
        dischargeDate = data.dischargeDate,
        startDate = data.startDate,
        endDate = data.endDate,
        procedure = data.procedure
    )

    private val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)

    /**
     * This is recomputed on every read. If either date is missing it uses the add prompt, and it
     * uses the view prompt only when both are set. It falls back to "Procedure dates" when the
     * chosen prompt is null.
     */
    val name: String
        get() {
            val date = subscription.procedureDate
            val discharge = subscription.dischargeDate
            val prompt = if (date == null || discharge == null) {
                subscription.procedure?.addDatePrompt
            } else {
                subscription.procedure?.viewDatesPrompt
            }

            return prompt ?: "Procedure dates"
        }

    val procedureDateSubtitle: String? = data.procedureDate?.let { dateFormat.format(it) }
    val dischargeDateSubtitle: String? = data.dischargeDate?.let { dateFormat.format(it) }

    /**
     * The procedure's own title is preferred over the default. Both titles are word-capitalised
     * and end with a colon.
     */
    val procedureDateTitle: String =
        Strings.capitalizeWords(data.procedure?.procedureDate?.title ?: "Procedure Date") + ":"
    val dischargeDateTitle: String =
        Strings.capitalizeWords(data.procedure?.dischargeDate?.title ?: "Discharge Date") + ":"

    /**
     * The badge shows only when neither date is set. Each pencil follows its own date separately.
     */
    val shouldShowBadge = data.procedureDate == null && data.dischargeDate == null
    val shouldShowProcedureEditPencil = data.procedureDate == null
    val shouldShowDischargeEditPencil = data.dischargeDate == null

    /**
     * A null procedure or null discharge config counts as hidden.
     */
    val shouldShowDischargeRow = data.procedure?.dischargeDate?.visible == true
}
