package com.valtarel.me.activation.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.R
import com.valtarel.me.activation.ui.ActivationRemindersListScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * The health and medication reminders list screen
 *
 * @param contentPadding Padding value to apply around the content
 * @param basicReminders The user's set reminders
 * @param model An instance of [ActivationViewModel]
 * @param screen The activation screen being displayed
 * @param context The context in use when initially creating the composable
 * @param nextScreenRef  An instance of screen ref used to determine which activation screen should be loaded next
 * @param coordinator An instance of [ActivationFlowCoordinator]
 * @param fromSettings True if the user arrived at the activation flow from the Settings screen, false otherwise
 * @param controller An instance of [NavHostController]
 * @param uiState An instance of [State]<[com.valtarel.me.activation.viewmodel.ActivationViewModel.UiState]>
 * @param carePrograms An instance of [State]<List<[com.valtarel.me.ui.profile.model.CareProgram]>>
 */
class RemindersListScreenDestination(
	private val contentPadding:Dp,
	private val basicReminders:State<List<BasicReminder>>,
	private val model:ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val context: Context,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator:ActivationFlowCoordinator,
	private val fromSettings:Boolean,
	private val controller: NavHostController,
	private val uiState:State<ActivationViewModel.UiState>,
	private val carePrograms:State<List<CareProgram>>,
	): Destination
{
	/**
	 * @param [it] An instance of [NavBackStackEntry]
	 */

	@Composable
	override operator fun invoke(it: NavBackStackEntry) =
		ActivationRemindersListScreen(
			contentPadding,
			R.drawable.yellow_bell_ringing,
			stringResource(R.string.activation_health_reminders_list_title),
			stringResource(R.string.activation_health_and_medication_reminders_list_subtitle),
			stringResource(R.string.add_health_reminder),
			basicReminders.value,
			OpenReminderSetup(model, screen, context),
			NextButtonNavigate(model, screen, nextScreenRef, coordinator, fromSettings, controller, uiState, carePrograms)
		)
}
