/*
 * Renders the intro pager of the activation flow. IntroScreen receives the page index collected
 * from the view model, the pager state and the come-back-later flag. Two of its callbacks only log
 * forward moves between intro pages. IntroNextNavigation logs the click, computes the next screen,
 * stores it in nextScreenRef and navigates. IntroSecondaryNavigation logs the click as coming from
 * Intro, sets the current screen to Goals and hands control to onComplete without navigating
 * itself. Unlike the conditions and goals steps, getNextScreen is called here without
 * isUserAllowedToEnroll, so that parameter takes its default.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.activation.ui.IntroScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.ui.profile.model.CareProgram
import kotlin.jvm.internal.Ref

/**
 * Called during composition, so reading the value subscribes the caller to changes in the
 * collected page index.
 */
private fun currentPageIndex(state: State<Int>): Int = state.value

/**
 * Logging only; moving between intro pages is left to the pager inside IntroScreen.
 */
private class IntroFirstNextAction(
    private val model: ActivationViewModel,
) : () -> Unit {
    override fun invoke() {
        model.logNextOnIntro1Screen()
    }
}

private class IntroSecondNextAction(
    private val model: ActivationViewModel,
) : () -> Unit {
    override fun invoke() {
        model.logNextOnIntro2Screen()
    }
}

private class IntroNextNavigation(
    private val model: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
) : () -> Unit {
    override fun invoke() {
        model.logNextButtonClick(screen)
        // comeBackLater is passed as notificationsGranted. The UiState and program count are read
        // at click time, not at composition time.
        nextScreenRef.element = coordinator.getNextScreen(
            currentScreen = screen,
            uiState = uiState.value,
            enrolledCareProgramsCount = enrolledCarePrograms.value.size,
            notificationsGranted = comeBackLater,
        )
        navController.navigate(nextScreenRef.element.name)
    }
}

/**
 * The order of steps is fixed: log, record Goals as the current screen, then call onComplete.
 * Whatever onComplete does therefore runs after the view model has been told the screen is Goals.
 * Both screens are hard-wired here rather than taken from a parameter.
 */
private class IntroSecondaryNavigation(
    private val model: ActivationViewModel,
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        model.logSecondaryButtonClick(ActivationFlowScreen.Intro)
        model.updateCurrentScreen(ActivationFlowScreen.Goals)
        onComplete()
    }
}

internal class IntroPageContent(
    private val model: ActivationViewModel,
    private val pagerState: PagerState,
    private val screen: ActivationFlowScreen,
    private val nextScreenRef: Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val comeBackLater: Boolean,
    private val navController: NavHostController,
    private val uiState: State<ActivationViewModel.UiState>,
    private val enrolledCarePrograms: State<List<CareProgram>>,
    private val onComplete: () -> Unit,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // collectAsState without an initial value starts from the flow's current value and
        // recomposes this content each time the flow emits.
        val introInitialPage = model.introInitialPage.collectAsState()
        // Read as a plain property for each composition, not collected as state.
        val isComeBackLaterEnabled = model.isComeBackLaterEnabled
        val currentPage = currentPageIndex(introInitialPage)

        IntroScreen(
            pagerState = pagerState,
            showComeBackLaterButton = isComeBackLaterEnabled,
            initialPage = currentPage,
            onChooseYourGoalButtonClick = IntroNextNavigation(
                model = model,
                screen = screen,
                nextScreenRef = nextScreenRef,
                coordinator = coordinator,
                comeBackLater = comeBackLater,
                navController = navController,
                uiState = uiState,
                enrolledCarePrograms = enrolledCarePrograms,
            ),
            logIntro1NavForward = IntroFirstNextAction(model),
            logIntro2NavForward = IntroSecondNextAction(model),
            onComeBackLaterButtonClick = IntroSecondaryNavigation(
                model = model,
                onComplete = onComplete,
            ),
        )
    }
}
