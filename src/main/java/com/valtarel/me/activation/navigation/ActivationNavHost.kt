/*
 * Hosts the day-1 activation flow as a Compose NavHost inside ProgressOverlay, with routes built
 * by NavGraphRoutesBuilder from state collected off the Koin view model. The current back stack
 * route is turned back into an ActivationFlowScreen, and that one value drives the overlay's back,
 * close, progress and theme settings, the view model's current screen, and resume and pause
 * logging. nextScreenRef and coordinator are created once and handed to the route builder, so
 * every route reads and writes the same next-screen holder. A request error from the view model
 * appears as a dialog over the flow.
 */
package com.valtarel.me.activation.navigation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.valtarel.me.R
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.theme.composables.dialogs.WFDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/** The intro pager shows three pages. */
private const val INTRO_PAGE_COUNT = 3

/**
 * The day-1 activation flow: one route per ActivationFlowScreen under the progress overlay. It
 * resumes at the save point of the stored screen, records each screen it shows, and calls
 * onFlowComplete when the member closes or finishes the flow.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ActivationNavHost(onFlowComplete: () -> Unit) {
    val viewModel: ActivationViewModel = koinViewModel()
    val navController = rememberNavController()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val uiState = viewModel.uiState.collectAsState()
    // Flows given an initial value start as an empty list, so the routes can draw before the first
    // emission arrives.
    val enrolledPrograms = viewModel.enrolledCareProgramsForSelectedGoal.collectAsState(emptyList<CareProgram>())
    val browsePrograms = viewModel.careProgramsForSelectedGoal.collectAsState(emptyList<CareProgram>())
    val healthGoals = viewModel.userEligibleHealthGoalsList.collectAsState(emptyList())
    val basicReminders = viewModel.healthRemindersFlow.collectAsState()
    val medicationReminders = viewModel.medicationRemindersFlow.collectAsState()
    // Stays true until its flow emits, and reaches the routes as isOnboarding.
    val isUserAllowedToEnroll by viewModel.isUserAllowedToEnroll.collectAsState(true)
    val dialogState by viewModel.dialogState.collectAsState()

    // The Intro pager's state is held here rather than in its route, so the back handler can step
    // through pages and logOnResume can read the current page.
    val pagerState = rememberPagerState(pageCount = { INTRO_PAGE_COUNT })
    val settingsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val notificationSettingsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val notificationPermissionsState =
        rememberMultiplePermissionsState(listOf(Manifest.permission.POST_NOTIFICATIONS))

    // remember keeps one holder and one coordinator across recompositions; the route builder and
    // helpers such as showNotificationSettingsDialog write the chosen next screen into this same
    // holder.
    val nextScreenRef = remember { Ref.ObjectRef<ActivationFlowScreen>() }
    val coordinator = remember { ActivationFlowCoordinator() }
    // Read once: later updateCurrentScreen calls change uiState, but this value stays fixed, so
    // NavHost keeps the same start destination.
    val startScreen = remember { uiState.value.currentScreen.getSavePoint() }
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Routes are ActivationFlowScreen names, as startDestination shows, so valueOf maps them back;
    // before the back stack has an entry the start screen is used. A route that is not an enum
    // name would make valueOf throw.
    val screen = backStackEntry?.destination?.route?.let { ActivationFlowScreen.valueOf(it) } ?: startScreen

    // Keyed on screen, so the view model is told about each route change once, not on every
    // recomposition.
    LaunchedEffect(screen) {
        viewModel.updateCurrentScreen(screen)
    }
    // Runs when screen first appears and again each time it changes; Compose disposes the previous
    // screen's disposable before this runs for the new one, and disposes the last one when the
    // host leaves composition.
    DisposableEffect(screen) {
        viewModel.logOnResume(screen, pagerState.currentPage)
        PauseLoggingDisposable(viewModel, screen)
    }

    ProgressOverlay(
        navController = navController,
        onFinish = {
            viewModel.logDismissButtonClick(screen)
            onFlowComplete()
        },
        onBackPress = {
            if (screen == ActivationFlowScreen.Intro && pagerState.currentPage > 0) {
                // On Intro past its first page, back moves the pager one page left instead of
                // leaving the route: from page 2 it scrolls to page 1, and only on page 0 does
                // back pop the navigation stack.
                viewModel.logIntroBackButton(pagerState.currentPage)
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
            } else {
                viewModel.logBackButton(screen)
                navController.popBackStack()
            }
        },
        backEnabled = screen.shouldShowBackButton,
        progress = screen.getProgressBarPercent(),
        showClose = screen.shouldShowCloseButton,
        darkTheme = screen.getDarkTheme(),
    ) { height ->
        NavHost(
            navController = navController,
            startDestination = startScreen.name,
            builder = NavGraphRoutesBuilder(
                viewModel = viewModel,
                screen = screen,
                nextScreenRef = nextScreenRef,
                coordinator = coordinator,
                isInitialFlow = notificationPermissionsState.allPermissionsGranted,
                navController = navController,
                uiState = uiState,
                enrolledPrograms = enrolledPrograms,
                pagerState = pagerState,
                onFlowComplete = onFlowComplete,
                padding = height,
                healthGoals = healthGoals,
                context = context,
                isOnboarding = isUserAllowedToEnroll,
                browsePrograms = browsePrograms,
                settingsLauncher = settingsLauncher,
                scope = scope,
                basicReminders = basicReminders,
                notificationPermissionsState = notificationPermissionsState,
                notificationSettingsLauncher = notificationSettingsLauncher,
                medicationReminders = medicationReminders,
                memberFirstName = viewModel.memberFirstName,
            )
        )
    }

    // Drawn after the overlay so it sits on top; OK and dismissal both go through the same
    // DialogDismissRef.
    if (dialogState == ActivationViewModel.DialogState.RequestError) {
        val dismiss = DialogDismissRef(viewModel)
        WFDialog(
            title = stringResource(R.string.request_failed),
            description = stringResource(R.string.generic_failure_error),
            onConfirmText = stringResource(R.string.btn_dialog_ok),
            dismissText = null,
            onDismiss = dismiss,
            onConfirm = dismiss,
        )
    }
}
