/*
 * Shows the care programs available for the goal already chosen in the activation flow and decides
 * what each tap does. Each tap goes to the view model first, and the state it returns picks the
 * path. With no program selected, the flow moves on to the GoalSubmission route. Otherwise the
 * choice is logged and the program's details activity opens through the caller's result launcher,
 * so its outcome comes back to whoever registered that launcher.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.ui.BrowseCareProgramListScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import com.valtarel.me.ui.profile.model.CareProgram

internal class BrowseCareProgramsDestination(
    private val padding: Float,
    private val uiState: State<ActivationViewModel.UiState>,
    private val goalPrograms: State<List<CareProgram>>,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val navController: NavHostController,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Reading uiState.value here ties the screen to recomposition, and the non-null assertion
        // on selectedGoal means this destination must only be reached once a goal is selected, or
        // it throws.
        BrowseCareProgramListScreen(
            padding.dp,
            uiState.value.selectedGoal!!,
            goalPrograms.value,
            onCareProgramClick = { carePrograms ->
                val updatedUiState = model.updateCareProgram(carePrograms)
                if (updatedUiState.selectedCareProgram == null) {
                    model.logSecondaryButtonClick(screen)
                    navController.navigate("GoalSubmission")
                } else {
                    model.logAdditionalInfo(
                        screen,
                        updatedUiState.selectedCareProgram.programName,
                        carePrograms?.careProgramId.toString()
                    )
                    // The icon comes from the state returned by updateCareProgram rather than the
                    // captured uiState, so it matches the selection just made.
                    val goalIcon = updatedUiState.selectedGoal?.goalIcon
                    val intent = CareProgramDetailsActivity.getStartingIntent(
                        context,
                        updatedUiState.selectedCareProgram,
                        goalIcon,
                        CareProgramBrowseSource.DAY_1_ACTIVATION
                    )
                    launcher.launch(intent)
                }
            }
        )
    }
}
