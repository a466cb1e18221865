package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * The medication reminder screen.
 *
 * @param contentPadding Padding value to apply around the content
 * @param model An instance of [ActivationViewModel]
 * @param screen The activation screen being displayed
 * @param context The context in use when initially creating the composable
 * @param launcher An instance of the [ManagedActivityResultLauncher]<Intent, ActivityResult>
 * @param nextScreenRef  An instance of screen ref used to determine which activation screen should be loaded next
 * @param coordinator An instance of [ActivationFlowCoordinator]
 * @param fromSettings True if the user arrived at the activation flow from the Settings screen, false otherwise
 * @param controller An instance of [NavHostController]
 * @param carePrograms An instance of [State]<List<[com.valtarel.me.ui.profile.model.CareProgram]>>
 */

class MedicationRemindersScreenDestination(
	private val contentPadding:Dp,
	private val model:ActivationViewModel,
	private val screen: ActivationFlowScreen,
	private val context: Context,
	private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
	private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
	private val coordinator:ActivationFlowCoordinator,
	private val fromSettings:Boolean,
	private val controller: NavHostController,
	private val carePrograms:State<List<CareProgram>>,
):Destination
{

	// The primary action only starts reminder scheduling through the launcher and is given no ref,
	// coordinator or controller, so it never navigates itself. The secondary action records the
	// skip and moves to the next screen the coordinator picks. Both actions log the click against
	// the same screen, but as next and secondary clicks respectively.
	@Composable
	override operator fun invoke(it: NavBackStackEntry) =
		GenericActivationScreen(
			imageRes = R.drawable.img_medication_reminders,
			headerText = stringResource(R.string.medication_reminders_intro),
			descText = stringResource(R.string.medication_reminders_subtitle),
			primaryButtonText = stringResource(R.string.basic_reminder_list_add),
			primaryButtonClick = SetUpMedicationRemindersAction(model, screen, context, launcher),
			secondaryButtonText = stringResource(R.string.label_skip_for_now),
			secondaryButtonClick =SkipMedicationRemindersAction(model, screen, nextScreenRef, coordinator, fromSettings, controller, carePrograms),
			contentTopPadding = contentPadding
		)
}
