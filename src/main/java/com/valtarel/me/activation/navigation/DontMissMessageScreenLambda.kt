/*
 * Renders one step of the activation flow as a composable that is called with a navigation back
 * stack entry. Each call draws GenericActivationScreen with fixed image and string resources and
 * turns the Float padding into a dp top inset for the content. It attaches a
 * DontMissMessageNextLambda as the primary button's handler, built from every captured value
 * except padding. Those values pass through unchanged and in the same order as the handler's
 * constructor, so adding or reordering a parameter means changing both classes together.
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
 * Only padding is used directly here; all the other fields exist only to be forwarded to the click
 * handler.
 */
internal class DontMissMessageScreenLambda(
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
        // A new handler object is built on every recomposition; because it holds only the
        // forwarded references, each new instance behaves the same as the previous one.
        GenericActivationScreen(
            imageRes = R.drawable.img_dont_miss_message,
            headerText = stringResource(R.string.dont_miss_a_message_title),
            descText = stringResource(R.string.dont_miss_a_message_subtitle),
            primaryButtonText = stringResource(R.string.enable_notifications),
            contentTopPadding = padding.dp,
            primaryButtonClick = DontMissMessageNextLambda(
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
