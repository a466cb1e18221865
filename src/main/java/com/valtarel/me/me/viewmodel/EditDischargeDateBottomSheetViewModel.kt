/*
 * Edits the discharge date of a procedure subscription through the shared edit-procedure bottom
 * sheet. It supplies the current discharge date, its title and an optional lower bound, and writes
 * each picked date into mProcedure.dischargeDate.
 */
package com.valtarel.me.me.viewmodel

import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.util.TimeUtils
import java.util.Date

class EditDischargeDateBottomSheetViewModel(
    imageResId: Int,
    titleText: String,
    buttonText: String,
    procedureSubscription: ProcedureSubscription,
    subscriptionSavedHandler: ((ProcedureSubscription) -> Unit)?
) : AbstractEditProcedureBottomSheetViewModel(
    imageResId,
    titleText,
    buttonText,
    procedureSubscription,
    subscriptionSavedHandler
) {
    private val dischargeTitle = procedureSubscription.procedure?.dischargeDate?.title ?: ""
    private val dischargeDate = procedureSubscription.dischargeDate

    /**
     * The procedure date becomes the lower bound only when the procedure's dateOrder flag is
     * exactly true; otherwise there is no bound.
     */
    override val minimumDate = if (procedureSubscription.procedure?.dateOrder == true) {
        procedureSubscription.procedureDate
    } else {
        null
    }
    override val date: Date?
        get() = dischargeDate
    override val procedureString: String
        get() = dischargeTitle

    /**
     * date is the discharge date captured at construction, not the edited one. Save is enabled
     * when there was no stored date, when the new date is null, or when the new date falls on a
     * different day than the stored one. Picking the same day again disables it.
     */
    override fun handleDateChanged(newDate: Date?) {
        logger.logNewDischargeDateSelected(newDate)

        mProcedure.dischargeDate = newDate
        _isSaveButtonEnabled.value =
            date?.let { current ->
                newDate?.let { TimeUtils.isNotSameDayAs(it, current) } ?: true
            } ?: true
    }

    override fun logBeganEditingDate() {
        logger.logBeganEditingDischargeDate()
    }
}
