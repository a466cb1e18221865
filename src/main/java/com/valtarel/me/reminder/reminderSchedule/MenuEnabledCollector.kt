/*
 * Enables or disables the create action for each emitted Boolean, doing nothing when the menu or
 * item is missing.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.view.Menu

import com.valtarel.me.R

import kotlinx.coroutines.flow.FlowCollector

class MenuEnabledCollector(
    private val menu: Menu?
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        menu?.findItem(R.id.action_create)?.isEnabled = value
    }
}
