/*
 * Logs a secondary-button click for the current activation screen, then opens reminder scheduling
 * for a newly constructed medication reminder.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity

class AddMedicationReminderAction(
	private val model: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val context: Context,
):()->Unit
{
	override operator fun invoke() {
		model.logSecondaryButtonClick(screen)
		val reminder = ReminderSchedulingActivity
			.getStartingIntent(context, MedicationReminder())
		// Started directly from the context rather than through a result launcher, so this flow
		// gets no result back.
		context.startActivity(reminder)
	}
}
