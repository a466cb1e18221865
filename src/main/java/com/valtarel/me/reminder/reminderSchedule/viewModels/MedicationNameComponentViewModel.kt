/*
 * Holds the editable medication name in LiveData, seeded once from getExistingName, and copies it
 * into a reminder. It also handles focus, the keyboard and logging for the name field. No error
 * shows until validate is first called; from then on getError reports whether the current name is
 * blank.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.showKeyboard
import java.util.UUID

class MedicationNameComponentViewModel(
    private val logger: ReminderLoggerFacade,
    getExistingName: () -> String?
) : ReminderItemViewModel {
    override var viewType: Int = ReminderSchedulingViewModel.MEDICATION_NAME_ITEM
        private set
    private var validationRequested = false
    val name: MutableLiveData<String?> = MutableLiveData(getExistingName())

    override val shouldShow: Boolean = true
    override val layoutId: Int = R.layout.reminder_medication_name_component
    private val uuid = UUID.randomUUID()
    override val id: UUID get() = uuid

    fun getError(): Boolean {
        if (!validationRequested) return false
        // A null name counts as no error and passes validation; only a non-null name that is empty
        // after trimming, such as "  ", is an error.
        return name.value?.trim()?.isEmpty() ?: return false
    }

    fun onCardClick(editText: EditText, context: Context) {
        editText.requestFocus()
        // Puts the cursor after the last character before the keyboard opens.
        editText.setSelection(editText.text.length)
        editText.showKeyboard(context)
    }

    val onEditorAction: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { view, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    view.clearFocus()
                    view.hideKeyboard(view.context)
                }
            }
            // Returns true for every action, so each one is consumed; only DONE clears focus and
            // hides the keyboard.
            true
        }

    fun onNameFocusChanged(hasFocus: Boolean) {
        if (hasFocus) logger.logNameEdited(name.value ?: "")
    }

    override fun updateVisibility(criteria : Any) {}

    override fun updateReminder(reminder: PatientReminder) {
        reminder.name = this.name.value
    }

    override fun validate(): Boolean {
        validationRequested = true
        return !getError()
    }
}
