/*
 * Streams an edit text's changes into the producer's channel and removes the watcher once the
 * producer closes or is cancelled.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.text.Editable
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Editable?>.watchTextChanges(
    text: EditText,
    activity: ReminderSchedulingActivity,
) {
    val watcher = TextChangeWatcher(activity, this)
    text.addTextChangedListener(watcher)
    // Suspends here until close, keeping the watcher registered meanwhile.
    awaitClose(RemoveWatcherAction(text, watcher))
}
