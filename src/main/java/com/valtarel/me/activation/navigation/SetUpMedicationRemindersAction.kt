package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity

/**
 * The [()->Unit] to execute when the user wants to set up medication reminders
 *
 * @param model An instance of [ActivationViewModel]
 * @param screen The activation screen being displayed
 * @param context The context in use when initially creating the composable
 * @param launcher An instance of the [ManagedActivityResultLauncher]<Intent, ActivityResult>
 */

class SetUpMedicationRemindersAction(
	private val model:ActivationViewModel,
	private val screen:ActivationFlowScreen,
	private val context: Context,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
):()->Unit{

	/**
	 * Launches scheduling but leaves navigation to whoever handles the launcher's result.
	 */
	override operator fun invoke() {
		model.logNextButtonClick(screen)
		// Clears any earlier skip, so the flow treats medication reminders as being set up.
		model.updateSkippedMedicationReminders(false)

		// A fresh MedicationReminder is passed, so the activity starts on a new reminder.
		val startReminderSchedulingIntent = ReminderSchedulingActivity
			.getStartingIntent(context, MedicationReminder())
		// Going through the launcher delivers the activity's result to its registered callback.
		launcher.launch(startReminderSchedulingIntent)
	}
}
