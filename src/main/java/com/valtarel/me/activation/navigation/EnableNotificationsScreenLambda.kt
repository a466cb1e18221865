/*
 * Renders the enable-notifications activation step by calling GenericActivationScreen with its own
 * image, header and description resources. It reuses the same primary button label as the
 * don't-miss-a-message step. The Float padding becomes the content's top inset in dp. Every other
 * captured value is forwarded in constructor order to a new EnableNotificationsNextLambda, which
 * handles the button tap. No state is held here beyond those constructor references.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.valtarel.me.activation.navigation

import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel

/**
 * The parameter list mirrors EnableNotificationsNextLambda's constructor with padding added in
 * front, so both must change together.
 */
internal class EnableNotificationsScreenLambda(
    private val padding: Float,
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val permissionsState: com.google.accompanist.permissions.MultiplePermissionsState,
    private val context: Context,
    private val settingsLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val nextScreenRef: kotlin.jvm.internal.Ref.ObjectRef<ActivationFlowScreen>,
    private val coordinator: ActivationFlowCoordinator,
    private val showSettingsOnDeny: Boolean,
    private val navController: NavHostController,
    private val uiState: androidx.compose.runtime.State<ActivationViewModel.UiState>,
    private val carePrograms: androidx.compose.runtime.State<List<com.valtarel.me.ui.profile.model.CareProgram>>
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The handler is rebuilt on each recomposition from the same captured references, so each
        // instance behaves identically.
        GenericActivationScreen(
            imageRes = R.drawable.img_enable_notifications,
            headerText = stringResource(R.string.dont_miss_your_reminders),
            descText = stringResource(R.string.activation_enable_notifications),
            primaryButtonText = stringResource(R.string.enable_notifications),
            contentTopPadding = padding.dp,
            primaryButtonClick = EnableNotificationsNextLambda(
                viewModel,
                screen,
                permissionsState,
                context,
                settingsLauncher,
                nextScreenRef,
                coordinator,
                showSettingsOnDeny,
                navController,
                uiState,
                carePrograms
            )
        )
    }
}
