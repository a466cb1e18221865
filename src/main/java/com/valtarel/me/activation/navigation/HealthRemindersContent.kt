/*
 * Composable content for the health reminders step of the activation flow, built from the state
 * and callbacks given at construction. The primary button clears the skipped flag and opens
 * reminder scheduling for a new empty reminder through the result launcher, so any navigation is
 * left to whoever handles that result. The secondary button marks the step skipped, asks the
 * coordinator for the following screen, stores it in the shared ref and navigates to it.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.ui.unit.dp
import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.ui.profile.model.CareProgram

import kotlin.jvm.internal.Ref

/**
 * nextScreenRef holds the chosen next screen, so anything holding the same ref can read it after
 * navigation; carePrograms is a State, so its count is read fresh on each click.
 */
internal class HealthRemindersContent(
	private val verticalSpacing: Float,
	private val viewModel: ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val context: Context,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator: ActivationFlowCoordinator,
	private val includeMedications: Boolean,
	private val controller: NavHostController,
	private val carePrograms: State<List<CareProgram>>,
) {
	/**
	 * The back stack entry is accepted so this can serve as a navigation destination's content.
	 */
	@Composable
	operator fun invoke(
		entry: NavBackStackEntry,
	) {
		// The skip path passes the state returned by updateSkippedHealthReminders(true) to the
		// coordinator, so the decision already sees the skipped flag; the route navigated to is
		// the chosen screen's name.
		GenericActivationScreen(
			imageRes = R.drawable.img_health_reminders,
			headerText = stringResource(R.string.health_reminders_intro_title),
			descText = stringResource(R.string.health_reminders_intro_subtitle),
			primaryButtonText = stringResource(id = R.string.basic_reminder_list_add),
			secondaryButtonText = stringResource(id = R.string.reminder_cta),
			primaryButtonClick = {
				viewModel.updateSkippedHealthReminders(false)
				viewModel.logNextButtonClick(screen)
				val startingIntent = ReminderSchedulingActivity.getStartingIntent(context, BasicReminder())
				launcher.launch(startingIntent)
			},
			secondaryButtonClick = {
				val uiState = viewModel.updateSkippedHealthReminders(true)
				viewModel.logSecondaryButtonClick(screen)
				nextScreenRef.element = coordinator.getNextScreen(
					screen,
					uiState,
					carePrograms.value.size,
					includeMedications,
				)
				controller.navigate(nextScreenRef.element.name)
			},
			contentTopPadding = verticalSpacing.dp,
		)
	}
}
