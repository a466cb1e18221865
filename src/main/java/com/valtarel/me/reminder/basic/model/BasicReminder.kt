/*
 * A basic reminder is a PatientReminder that always shows an editable note and never offers the
 * stop-taking dialog.
 */
package com.valtarel.me.reminder.basic.model

import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Type

/**
 * Passes Type.BASIC_REMINDER so the base class tags every instance with this type.
 */
class BasicReminder(serverId: Long? = null) : PatientReminder(Type.BASIC_REMINDER, serverId) {

    override fun shouldShowNotes(): Boolean = true

    override fun actionBarTitle(isEditing: Boolean): Int
        = if (isEditing) R.string.edit_reminder else R.string.basic_reminder_list_new

    override val noteIsEditable: Boolean = true

    override fun shouldShowStopTakingDialog(): Boolean {
        return false
    }

}
