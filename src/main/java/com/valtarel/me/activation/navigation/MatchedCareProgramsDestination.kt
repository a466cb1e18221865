/*
 * Shows the programs the user is already enrolled in and handles both the continue action and taps
 * on a single program. A null argument from the list stands for the continue action. In that case
 * the coordinator picks the next screen from the current state, the enrolled count and
 * careProgramFlag, the choice is written into the shared nextScreenRef, and the flow navigates to
 * the route named after it. A program argument is logged and its details activity is started
 * directly, with no result returned to this flow.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.ui.MatchedCareProgramList
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

internal class MatchedCareProgramsDestination(
    private val padding: Float,
    private val enrolledPrograms: State<List<CareProgram>>,
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val careProgramFlag: Boolean,
    private val navController: NavHostController,
    private val context: Context,
    private val uiState: State<ActivationViewModel.UiState>
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        MatchedCareProgramList(
            padding.dp,
            enrolledPrograms.value,
            onEnrolledCareProgramClicked = { carePrograms: CareProgram? ->
                if (carePrograms == null) {
                    model.logNextButtonClick(screen)
                    // nextScreenRef is shared with the code that built this destination, so
                    // anything reading it later sees the screen chosen here, and the route string
                    // is that enum constant's name.
                    nextScreenRef.element = coordinator.getNextScreen(
                        screen,
                        uiState.value,
                        enrolledPrograms.value.size,
                        careProgramFlag
                    )
                    navController.navigate(nextScreenRef.element.name)
                } else {

                    // Log additional info for the selected program
                    model.logAdditionalInfo(
                        screen,
                        carePrograms.programName,
                        carePrograms.careProgramId.toString()
                    )

                    // The goal icon is read when the tap happens, so it reflects the goal selected
                    // at that moment, or is null when none is set.
                    val goalIcon = uiState.value.selectedGoal?.goalIcon
                    CareProgramDetailsActivity.start(
                        context,
                        carePrograms,
                        goalIcon,
                        CareProgramBrowseSource.DAY_1_ACTIVATION
                    )
                }
            }
        )
    }
}
