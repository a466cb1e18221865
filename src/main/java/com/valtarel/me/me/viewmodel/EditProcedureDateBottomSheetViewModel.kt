/*
 * Edits the procedure date of a procedure subscription through the shared edit-procedure bottom
 * sheet. It writes each picked date into mProcedure.procedureDate, and save is enabled only for a
 * real change.
 */
package com.valtarel.me.me.viewmodel

import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.util.TimeUtils
import java.util.Date

class EditProcedureDateBottomSheetViewModel(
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
    /**
     * No lower bound is imposed on the procedure date.
     */
    override val minimumDate: Date? = null

    private val procedureTitle = procedureSubscription.procedure?.procedureDate?.title ?: ""
    private val procedureDate = procedureSubscription.procedureDate

    override val date: Date?
        get() = procedureDate
    override val procedureString: String
        get() = procedureTitle

    /**
     * This compares against the procedure date captured at construction. Save stays enabled unless
     * a non-null new date lands on the same day as a non-null stored date.
     */
    override fun handleDateChanged(newDate: Date?) {
        logger.logNewProcedureDateSelected(newDate)

        mProcedure.procedureDate = newDate
        _isSaveButtonEnabled.value =
            date?.let { current ->
                newDate?.let { TimeUtils.isNotSameDayAs(it, current) } ?: true
            } ?: true
    }

    override fun logBeganEditingDate() {
        logger.logBeganEditingProcedureDate()
    }
}
