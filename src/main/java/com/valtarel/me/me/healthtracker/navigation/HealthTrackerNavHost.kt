/*
 * Runs a three-step Compose flow: pick a biometric type, pick a tracker program filtered by that
 * type, then show a success screen only after the program details activity returns RESULT_OK. The
 * view model supplies the UI state and both lists, and is told of every screen change, lifecycle
 * moment and click for logging. The navigation controller decides which screen is shown. The back
 * and close callbacks handed to the overlay go through private helpers that either pop, finish, or
 * log a dismiss before finishing. Whenever the current screen changes, an effect recomputes
 * whether the back button is shown.
 */
package com.valtarel.me.me.healthtracker.navigation

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.enums.HealthTrackerLaunchSource
import com.valtarel.me.me.healthtracker.ui.PickBiometricType
import com.valtarel.me.me.healthtracker.ui.PickHealthTracker
import com.valtarel.me.me.healthtracker.viewmodel.HealthTrackerViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import org.koin.androidx.compose.koinViewModel

/**
 * Route strings shared by the NavHost, the back handler, the dismiss logger and the back-button
 * check; all of them compare by string, so a renamed route must match in every place.
 */
private object Routes {
    const val PICK_HEALTH_TRACKER = "PickHealthTracker"
    const val PICK_BIOMETRIC_TYPE = "PickBiometricType"
    const val SUCCESS = "Success"
}

@Composable
fun HealthTrackerNavHost(
    model: HealthTrackerViewModel = koinViewModel(),
    controller: NavHostController = rememberNavController(),
    healthTrackerLaunchSource: HealthTrackerLaunchSource,
    onFinish: () -> Unit
) {
    val uiState = model.uiState.collectAsState()
    // Falls back to the view model's stored screen while the controller has no destination yet, as
    // on the first composition before NavHost has built its graph.
    val currentScreen = controller.currentDestination?.route ?: uiState.value.currentScreen
    // An empty initial value lets both pick screens render before the flows emit.
    val careProgramList = model.trackerProgramsList.collectAsState(emptyList())
    val biometricTypeList = model.biometricTypesList.collectAsState(emptyList())

    // State to control navigation enable/disable
    val enableNavigation = remember { mutableStateOf(true) }

    val context = LocalContext.current
    // The launcher is registered during composition so it survives recreation. Only RESULT_OK
    // moves on to the success route; a cancelled details screen leaves the user on the tracker
    // list.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            controller.navigate(Routes.SUCCESS)
        }
    }

    // Keyed on the screen, so leaving a screen logs a pause for it, and entering the next one logs
    // a resume and recomputes back-button visibility from the controller's live destination.
    DisposableEffect(currentScreen) {
        updateNavEnable(enableNavigation, isOutsideFlowScreens(controller, healthTrackerLaunchSource))
        model.logOnResumeEvent(currentScreen)
        onDispose {
            model.logOnPause(currentScreen)
        }
    }


    // Overlay composable
    HealthTrackerOverlay(
        navController = controller,
        onFinish = { handleDismiss(controller, onFinish, model) },
        onBackPress = { handleBackPress(controller, onFinish) },
        showBackButton = getNavEnable(enableNavigation),
        showCloseButton = true,
        uiState = uiState.value,
        content = {
            NavHost(
                navController = controller,
                startDestination = Routes.PICK_BIOMETRIC_TYPE,
            ) {
                composable(Routes.PICK_BIOMETRIC_TYPE) {
                    // This runs in the destination's composition body, so it repeats on every
                    // recomposition of this screen, not only on arrival.
                    model.updateCurrentScreen(Routes.PICK_BIOMETRIC_TYPE)
                    PickBiometricType(
                        biometricTypesList = biometricTypeList.value,
                        onCardClick = { selectedBiometricType ->
                            model.updateSelectedBiometricType(selectedBiometricType)
                            model.logHealthTrackerTileClickEvent(selectedBiometricType)
                            controller.navigate(Routes.PICK_HEALTH_TRACKER)
                        }
                    )
                }
                composable(Routes.PICK_HEALTH_TRACKER) {
                    model.updateCurrentScreen(Routes.PICK_HEALTH_TRACKER)
                    PickHealthTracker(
                        trackerPrograms = model.filterCareProgramsBasedOnBiometricType(
                            biometricType = model.selectedBiometricType,
                            carePrograms = careProgramList.value
                        ),
                        onCardClick = { healthTracker ->
                            val intent = CareProgramDetailsActivity.getStartingIntent(
                                context,
                                healthTracker,
                                CareProgramEnum.getCareProgramIcon(healthTracker),
                                CareProgramBrowseSource.HEALTH_TRACKER
                            )
                            model.logCareProgramTrackerTileClickEvent(
                                model.selectedBiometricType,
                                healthTracker.programName,
                                healthTracker.careProgramId.toString()
                            )
                            launcher.launch(intent)
                        }
                    )
                }
                composable(Routes.SUCCESS) {
                    model.updateCurrentScreen(Routes.SUCCESS)
                    GenericActivationScreen(
                        imageRes = R.drawable.img_care_program_request,
                        headerText = stringResource(R.string.activation_care_program_confirmation),
                        descText = stringResource(R.string.confirmation_screen),
                        primaryButtonText = stringResource(R.string.general_finish),
                        primaryButtonClick = {
                            model.logFinishButtonClick(HealthTrackerScreen.Success)
                            onFinish()
                        }
                    )
                }
            }
        }
    )
}


private fun updateNavEnable(state: MutableState<Boolean>, enable: Boolean) {
    state.value = enable
}

private fun getNavEnable(state: MutableState<Boolean>) = state.value

/**
 * Returns true, meaning the back button is shown. That is always the case when launched from the
 * reorder widgets sheet. Otherwise the button is hidden only on the success and biometric-type
 * screens. For example, PickHealthTracker gives true, and so does a null route, since null is not
 * in the list.
 */
private fun isOutsideFlowScreens(
    navController: NavHostController,
    healthTrackerLaunchSource: HealthTrackerLaunchSource
): Boolean {
    if (healthTrackerLaunchSource == HealthTrackerLaunchSource.REORDER_WIDGETS_SHEET) return true
    return navController.currentDestination?.route !in listOf(Routes.SUCCESS, Routes.PICK_BIOMETRIC_TYPE)
}

/**
 * The first screen has nothing below it on the back stack, so back closes the whole flow there
 * instead of popping.
 */
private fun handleBackPress(
    navController: NavHostController,
    onFinish: () -> Unit
) {
    if (navController.currentDestination?.route == Routes.PICK_BIOMETRIC_TYPE) {
        onFinish()
    } else navController.popBackStack()
}

/**
 * Logs a dismiss for the screen being closed, then finishes. A route that is null or not listed
 * logs nothing but still calls onFinish.
 */
private fun handleDismiss(
    navController: NavHostController,
    onFinish: () -> Unit,
    viewModel: HealthTrackerViewModel
) {
    when (navController.currentDestination?.route) {
        Routes.PICK_BIOMETRIC_TYPE -> viewModel.logDismissButtonClick(
            HealthTrackerScreen.PickBiometricType
        )

        Routes.SUCCESS -> viewModel.logDismissButtonClick(HealthTrackerScreen.Success)
        Routes.PICK_HEALTH_TRACKER -> viewModel.logDismissButtonClick(
            HealthTrackerScreen.PickHealthTracker
        )
    }
    onFinish()
}
