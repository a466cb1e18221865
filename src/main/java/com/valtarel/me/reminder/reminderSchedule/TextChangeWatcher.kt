/*
 * Pushes edited text into a coroutine producer's channel while the activity's tracking flag is on.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

internal class TextChangeWatcher(
    private val activity: ReminderSchedulingActivity,
    private val scope: ProducerScope<Editable?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Always moves the cursor in the medication search field to its end, whatever field this
     * watcher is attached to.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            activity.medicationSearchName.setSelection(s.length)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (activity.isTextChangeTracked) {
            // trySend never suspends; a value the channel cannot take is dropped.
            scope.trySend(s)
        }
    }
}
