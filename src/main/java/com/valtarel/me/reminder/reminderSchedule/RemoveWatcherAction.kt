/*
 * Detaches one given text watcher from one edit text when invoked; serves as the close callback
 * for the text change producer.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.widget.EditText
import android.text.TextWatcher

internal class RemoveWatcherAction(
    private val text: EditText,
    private val watcher: TextWatcher,
) : () -> Unit {

    override fun invoke() {
        text.removeTextChangedListener(watcher)
    }
}
