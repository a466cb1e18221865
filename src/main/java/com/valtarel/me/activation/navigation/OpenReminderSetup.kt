/*
 * Secondary-button handler that logs the click and opens reminder scheduling for a new empty
 * reminder.
 */
package com.valtarel.me.activation.navigation

import android.content.Context

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity

internal class OpenReminderSetup(
	private val viewModel: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val context: Context,
) : () -> Unit {
	override fun invoke() {
		viewModel.logSecondaryButtonClick(screen)

		val startingIntent = ReminderSchedulingActivity.getStartingIntent(context, BasicReminder())
		// Started directly rather than through a result launcher, so no result returns to this
		// flow and no navigation follows.
		context.startActivity(startingIntent)
	}
}
