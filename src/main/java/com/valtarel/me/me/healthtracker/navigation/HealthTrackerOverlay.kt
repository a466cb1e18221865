/*
 * Wraps a health-tracker screen in a column with a top app bar above a full-size box that holds
 * the caller's content. The bar title comes from uiState. On the tracker-picking and success
 * screens it shows the selected biometric type's name, and otherwise it falls back to the default
 * title. The back and close buttons appear only when their flags are set, and they call the
 * caller's callbacks.
 */
package com.valtarel.me.me.healthtracker.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.valtarel.me.R
import com.valtarel.me.me.healthtracker.viewmodel.HealthTrackerViewModel
import com.valtarel.me.ui.theme.composables.WFTopAppBar

/**
 * Screen content runs in a BoxScope, so it can use box alignment modifiers against the area below
 * the bar.
 */
@Composable
fun HealthTrackerOverlay(
    navController: NavController,
    onFinish: () -> Unit,
    onBackPress: () -> Unit,
    showBackButton: Boolean,
    showCloseButton: Boolean,
    uiState: HealthTrackerViewModel.UiState,
    content: @Composable BoxScope.() -> Unit
) {
    // This tint is read here so the close-button lambda below can reuse it.
    val iconTint = colorResource(R.color.neutral_white)
    val defaultTopBarTitle = stringResource(R.string.health_tracker)

    // Show the selected biometric type's name only on screens where it's selected
    val displayTitle = when (uiState.currentScreen) {
        "PickBiometricType" -> defaultTopBarTitle
        "PickHealthTracker",
        "Success" ->
            uiState.selectedBiometricType?.biometricTypeName ?: defaultTopBarTitle
        else -> defaultTopBarTitle
    }

    // This fills the bar's actions slot. When showCloseButton is false it emits nothing, so the
    // actions area stays empty.
    val closeButton: @Composable RowScope.() -> Unit = {
        if (showCloseButton) {
            IconButton(onClick = onFinish) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = iconTint
                )
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passing null for onBackClick instead of a no-op is what hides the back button when
        // showBackButton is false.
        WFTopAppBar(
            title = displayTitle,
            actions = closeButton,
            onBackClick = if (showBackButton) onBackPress else null,
            titleCentered = true
        )
        // The box takes the space under the bar and anchors the content at the top start.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
            content = content // ⬅ main screen content
        )
    }
}

@Preview(
    device = "id:pixel_6a",
    showBackground = true
)
/**
 * The preview renders with a default UiState, both buttons shown and empty content.
 */
@Composable
fun HealthTrackerOverlayPreview() {
    // With no selected biometric type, every branch of the title choice ends at the default string
    // title.
    val dummyUiState = HealthTrackerViewModel.UiState()
    HealthTrackerOverlay(
        navController = NavController(LocalContext.current),
        onFinish = {},
        onBackPress = {},
        showBackButton = true,
        showCloseButton = true,
        uiState = dummyUiState,
        content = {},
    )
}
