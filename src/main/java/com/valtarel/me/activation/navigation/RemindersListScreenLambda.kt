/*
 * Renders the medication reminders step of activation as a composable that is called with a
 * navigation back stack entry. It reads the current reminder list from remindersState and passes
 * it to ActivationRemindersListScreen together with fixed icon and string resources and a top
 * inset converted from the Float padding. Tapping add goes to AddMedicationReminderAction. Tapping
 * continue goes to NextButtonNavigate, which receives the shared nextScreenRef holder, the
 * coordinator, the settings flag, the nav controller and both state objects. Unlike the
 * notification steps, no permission state or settings launcher is involved.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.R
import com.valtarel.me.activation.ui.ActivationRemindersListScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel

/**
 * nextScreenRef is a mutable holder passed by reference, so NextButtonNavigate and its creator see
 * the same element value.
 */
internal class RemindersListScreenLambda(
    private val padding: Float,
    private val remindersState: androidx.compose.runtime.State<List<com.valtarel.me.reminder.medication.model.MedicationReminder>>,
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val context: Context,
    private val nextScreenRef: kotlin.jvm.internal.Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val showSettingsOnDeny: Boolean,
    private val navController: NavHostController,
    private val uiState: androidx.compose.runtime.State<ActivationViewModel.UiState>,
    private val carePrograms: androidx.compose.runtime.State<List<com.valtarel.me.ui.profile.model.CareProgram>>
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Reading remindersState.value during composition subscribes this screen to that state, so
        // a change to the reminder list recomposes it with the new list. Both click handlers are
        // created again on each recomposition from the same captured references.
        ActivationRemindersListScreen(
            topPadding = padding.dp,
            iconRes = R.drawable.ic_no_medication,
            title = stringResource(R.string.activation_medication_reminders_list_title),
            subtitle = stringResource(R.string.activation_health_and_medication_reminders_list_subtitle),
            addButtonTitle = stringResource(R.string.add_medication),
            reminders = remindersState.value,
            onAddReminderClick = AddMedicationReminderAction(viewModel, screen, context),
            onContinueClick = NextButtonNavigate(
                viewModel, screen, nextScreenRef, coordinator, showSettingsOnDeny, navController, uiState, carePrograms,
            )
        )
    }
}
