/*
 * Holds the medication-name input row of the reminder scheduling list. The text lives in query,
 * and updateReminder copies it into the reminder. It counts as an error only after validate has
 * run and the trimmed text is blank. Gaining focus is logged, and the Done key clears focus and
 * hides the keyboard.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.common.recycler.ItemViewModel
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.util.hideKeyboard
import java.util.UUID

class MedicationSearchComponentViewModel(
    private val logger: ReminderLoggerFacade,
    getExistingName: () -> String?
) : ReminderItemViewModel{
    override val viewType: Int = ReminderSchedulingViewModel.MEDICATION_NAME_ITEM
    private var validated = false
    /**
     * getExistingName is called here and again for the initial query; a null name means not
     * prefilled and an empty query.
     */
    var prefilled: Boolean = getExistingName() != null
    val query : MutableLiveData<String> = MutableLiveData(getExistingName() ?: "")
    override val shouldShow : Boolean = true
    override val layoutId: Int = R.layout.reminder_medication_search_component
    private val uniqueId = UUID.randomUUID()

    override val id: UUID
        get() = uniqueId

    override fun updateReminder(reminder: PatientReminder){
        reminder.name = query.value
    }

    override fun updateVisibility(criteria: Any) = Unit

    override fun validate(): Boolean {
        validated = true
        return !error
    }

    fun onNameFocusChanged(hasFocus: Boolean){
        if (hasFocus){
            logger.logNameEdited(query.value ?: "")
        }
    }

    override fun areItemsTheSame(other: ItemViewModel): Boolean {
        return super.areItemsTheSame(other)
    }

    override fun areContentsTheSame(other: ItemViewModel): Boolean {
        return super.areContentsTheSame(other)
    }

    val error : Boolean
        get() {
            // Stays false until validate runs, so an untouched field shows no error; after that, a
            // query of "  " trims to empty and reports true.
            if (!this.validated) return false
            val queryText = query.value ?: return false
            return queryText.trim().isEmpty()
        }


    val onEditorAction = TextView.OnEditorActionListener { v, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                v.clearFocus()
                v.hideKeyboard(v.context)
            }
        }
        // Returns true for every action id, so the listener consumes each editor action, not only
        // Done.
        true

    }
}
