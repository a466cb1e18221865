/*
 * Backs the reminder's title and note fields with two-way LiveData and copies both into the
 * reminder on updateReminder. A blank title only counts as an error after validate has run once,
 * so a fresh form shows no error. The row is always shown and ignores visibility criteria.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import androidx.lifecycle.MutableLiveData
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderLoggerFacade
import java.util.UUID

class TitleDescriptionComponentViewModel(
    existingTitle: String?,
    existingNote: String?,
    val noteIsEditable: Boolean,
    private val logger: ReminderLoggerFacade
): ReminderItemViewModel {
    override val layoutId =  R.layout.reminder_title_description_component
    override val viewType = ReminderSchedulingViewModel.TITLE_DESCRIPTION_ITEM
    override val shouldShow: Boolean  = true
    override val id: UUID = UUID.randomUUID()
    val title = MutableLiveData<String>(existingTitle)
    val note = MutableLiveData<String>(existingNote)
    private var validationRequested = false
    val error
        get() = if (!validationRequested) false else title.value?.trim()?.isEmpty() ?: true

    fun onTitleFieldFocusChange(hasFocus: Boolean) {
        // Logs the value held when the field gains focus, before the edit, and a null value logs
        // as empty.
        if (hasFocus) {
            logger.logNameEdited(title.value ?: "")
        }
    }
    fun onNoteFieldFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            logger.logNoteEdited(note.value ?: "")
        }
    }

    override fun updateReminder(reminder: PatientReminder) {
        // Values are stored untrimmed, exactly as entered.
        reminder.name = title.value
        reminder.note = note.value
    }

    override fun validate(): Boolean {
        validationRequested = true
        return !error
    }

    override fun updateVisibility(criteria: Any) {

    }
}
