/*
 * Shows a prompt for connecting step tracking through Health Connect and walks the user through
 * availability and permission checks. HealthConnectSheet watches the manager's availability and
 * the permission state, and turns each into a HealthConnectDialogState that, while non-null, is
 * shown as a WFDialog. The continue button refreshes the manager and then either asks for
 * permissions or updates today's steps and reports success through onComplete. The layout
 * composables below hold no state of their own except the image's one-shot animation, so the
 * preview can render the content without injected dependencies.
 */
package com.valtarel.me.stepCount.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.HealthConnectClient
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.valtarel.me.R
import com.valtarel.me.stepCount.HealthConnectDialogState
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.logging.StepCountFacade
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.dialogs.WFDialog
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * onComplete gets false when a dialog is dismissed and true only after manager.updateStepsForToday
 * has returned.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HealthConnectSheet(
    manager: HealthConnectManager = koinInject(),
    facade: StepCountFacade = koinInject(),
    onComplete: (success: Boolean) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val context: Context = LocalContext.current
    val availabilityStatus by manager.availability.collectAsState()
    // Null means no dialog is shown; the effects and the launcher callback below set it, and it is
    // cleared just before an external activity is started.
    var dialogState: HealthConnectDialogState? by remember { mutableStateOf(null) }

    val permissionState =
        rememberMultiplePermissionsState(permissions = HealthConnectManager.requiredPermissions.toList())

    val permissionRequestLauncher = rememberLauncherForActivityResult(
        contract = HealthConnectManager.requestPermissionsActivityContract(),
    ) { grantedPermissions ->
        dialogState = if (grantedPermissions == HealthConnectManager.requiredPermissions) {
            HealthConnectDialogState.PERMISSIONS_GRANTED
        } else {
            HealthConnectDialogState.PERMISSIONS_DENIED
        }
    }

    // Keyed on the status, this reruns whenever the collected value changes; any value other than
    // SDK_AVAILABLE shows the unavailable dialog and logs one event. Becoming available later does
    // not clear the dialog here.
    LaunchedEffect(availabilityStatus) {
        if (availabilityStatus != HealthConnectClient.SDK_AVAILABLE) {
            dialogState = HealthConnectDialogState.SDK_UNAVAILABLE
            facade.logUserNonUiEvents("PROGRAM_USER-STEP_HEALTH_CONNECT_APP_REQUIRED")
        }
    }

    // Runs again each time the flag flips; only a true value changes the dialog, so revoking a
    // permission afterwards leaves the current state in place.
    LaunchedEffect(permissionState.allPermissionsGranted) {
        if (permissionState.allPermissionsGranted) {
            dialogState = HealthConnectDialogState.PERMISSIONS_GRANTED
        }
    }

    // The captured localDialogState keeps the confirm lambda tied to the state this dialog was
    // built for, even if dialogState changes later.
    dialogState?.let { localDialogState ->
        WFDialog(
            title = stringResource(localDialogState.errorTitle),
            description = stringResource(
                localDialogState.errorDescription,
                stringResource(id = R.string.app_name)
            ),
            onConfirmText = stringResource(localDialogState.confirmText),
            dismissText = localDialogState.dismissText?.let {
                stringResource(it)
            },
            onDismiss = { onComplete(false) },
            onConfirm = {
                localDialogState.confirmIntent?.let { intent ->
                    if (
                        localDialogState == HealthConnectDialogState.PERMISSIONS_DENIED
                    ) {
                        facade.logUserButtonTappedEvents(
                            eventName = "PROGRAM_USER-TAPPED-GO_TO_SETTINGS",
                            uiElementName = "go_to_settings"
                        )
                    }
                    if (localDialogState == HealthConnectDialogState.SDK_UNAVAILABLE) {
                        facade.logUserButtonTappedEvents(
                            eventName = "PROGRAM_USER-TAPPED-GO_TO_PLAY_STORE",
                            uiElementName = "go_to_play_store"
                        )
                    }
                    // Cleared before the activity starts so the dialog is gone on return; it
                    // reappears only if the availability or permission keys change again.
                    dialogState = null
                    context.startActivity(intent)
                } ?: run {
                    // The dialog stays on screen while this coroutine runs, because dialogState is
                    // not cleared in this branch.
                    coroutineScope.launch {
                        manager.updateStepsForToday()
                        onComplete(true)
                    }
                }
            }
        )
    }

    // The tap is logged synchronously, before any of the asynchronous work begins.
    HealthConnectSheetContent {
        facade.logUserButtonTappedEvents(
            eventName = "PROGRAM_USER-TAPPED-STEP_CONNECT_CONTINUE",
            uiElementName = "continue"
        )
        coroutineScope.launch {
            // refresh is awaited first so that the permissionsGranted value read on the next line
            // reflects the current grant state.
            manager.refresh()

            val permissionsGranted = manager.permissionsGranted.value
            if (!permissionsGranted) {
                // The outcome arrives in the launcher callback above, which sets a dialog state
                // instead of calling onComplete directly.
                permissionRequestLauncher.launch(HealthConnectManager.requiredPermissions)
            } else {
                manager.updateStepsForToday()
                onComplete(true)
            }
        }
    }
}

@Composable
private fun HealthConnectAnimatedImage() {
    // Starting at 0 and setting 1 in the effect below makes animateFloatAsState draw the ring
    // filling from empty to full over 2000 ms.
    val animationProgress = remember { mutableFloatStateOf(0f) }
    val progress by animateFloatAsState(
        targetValue = animationProgress.value,
        animationSpec = tween(durationMillis = 2000),
        label = "Health Connect Animation"
    )

    // The key is constant, so this runs once each time the image enters composition.
    LaunchedEffect(true) {
        animationProgress.value = 1f
    }

    // Children stack in order: a thin circle inset by 6 dp, the 12 dp progress ring over the full
    // 120 dp, then the icon on top.
    Box(contentAlignment = Alignment.Center, modifier = Modifier.size(120.dp)) {
        Box(
            modifier = Modifier
                .padding(6.dp)
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.brand_tint),
                    shape = CircleShape
                )
        )
        // progress moves from 0 to 1 as it follows the animated value.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.brand_primary),
            strokeWidth = 12.dp
        )
        Image(
            painter = painterResource(id = R.drawable.ic_physical_activity_icon),
            contentDescription = null
        )
    }
}

@Composable
private fun HealthConnectSheetContent(onContinue: () -> Unit) {
    // Padding is applied first, then the height limit of 90% of the available space, and only then
    // scrolling, so long text scrolls inside that bounded area.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(16.dp, 0.dp)
            .fillMaxHeight(0.9f)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(44.dp))
        HealthConnectAnimatedImage()
        Spacer(Modifier.height(44.dp))

        // The title string takes the app name as its format argument, in the same way as the
        // dialog description.
        WFText(
            modifier = Modifier.padding(16.dp, 0.dp),
            prefix = WFPrefix.Title3MerriweatherLight,
            text = stringResource(
                R.string.reach_your_pa_goals,
                stringResource(R.string.app_name)
            ),
            color = R.color.brand_primary,
            textAlign = TextAlign.Center,
            )

        Spacer(Modifier.height(16.dp))

        WFText(
            modifier = Modifier.padding(16.dp, 0.dp),
            prefix = WFPrefix.CalloutRobotoRegular,
            text = stringResource(id = R.string.automatic_step_tracking_prompt_body),
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.weight(1f))

        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            text = stringResource(R.string.continue_button_title),
            onClick = onContinue
        )

        Spacer(Modifier.height(20.dp))

        // The footer uses the caption style and a gray color, set apart from the body text above
        // the button.
        WFText(
            prefix = WFPrefix.Caption1RobotoRegular,
            text = stringResource(R.string.automatic_step_tracking_prompt_footer),
            textAlign = TextAlign.Center,
            color = R.color.gray_9
        )
        Spacer(Modifier.height(30.dp))
    }
}

@Composable
@Preview(showBackground = true)
private fun HealthConnectSheetPreview() {
    // Only the stateless content is rendered, with a no-op continue action, so no manager or
    // facade needs to be injected.
    HealthConnectSheetContent {}
}
