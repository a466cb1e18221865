/*
 * Draws a top bar with a back button, a two-segment progress bar and a close button, stacked in a
 * Box above caller-supplied content. The bar measures its own height after layout and passes it
 * into content, so the content can leave room for the bar. Each control fades in or out through an
 * animated alpha driven by its flag, keeping its layout space so the other controls do not shift.
 * A progress value from 0 to 2 fills the first segment and then the second.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.valtarel.me.R

/**
 * A null progress fades the bar out while still laying it out at zero. Content is composed with
 * 0.dp on the first pass and again once the row has been measured.
 */
@Composable
fun ProgressOverlay(
    navController: NavHostController,
    onFinish: () -> Unit,
    onBackPress: () -> Unit,
    backEnabled: Boolean,
    progress: Float?,
    showClose: Boolean,
    darkTheme: Boolean = false,
    content: @Composable BoxScope.(height: Dp) -> Unit,
) {
    val density = LocalDensity.current
    // Starts at 0.dp. The positioning callback writes the real height, which recomposes content
    // with the new value.
    var height by remember { mutableStateOf( 0.dp ) }

    // Each alpha animates between 0 and 1 whenever its flag changes, so the controls fade rather
    // than pop.
    val backAlpha by animateFloatAsState( if ( backEnabled) 1f else 0f, label = "Back Alpha")
    val progressAlpha by animateFloatAsState( if ( progress != null) 1f else 0f, label = "Progress Alpha")
    val closeAlpha by animateFloatAsState( if ( showClose) 1f else 0f, label = "Close Alpha")

    val color = if (darkTheme) colorResource(R.color.neutral_white) else colorResource(R.color.gray_11)

    Box {
        // zIndex 1 keeps the row drawn above content, which comes later in the Box and would
        // otherwise paint over it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(1f)
                .onGloballyPositioned { coordinates ->
                    // Set row height using the LayoutCoordinates
                    height = with(density) { coordinates.size.height.toDp() }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passing enabled as well as alpha stops a faded-out button from still taking taps.
            IconButton(onClick = onBackPress, modifier = Modifier.alpha( backAlpha), enabled = backEnabled) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = color)
            }

            // Null maps to 0f, so the bar animates down to empty while it fades out.
            ProgressBar( progress = progress ?: 0f, modifier = Modifier
                .weight(1f)
                .alpha( progressAlpha))

            IconButton(onClick = onFinish, modifier = Modifier.alpha( closeAlpha), enabled = showClose) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = color)
            }
        }
        content( height )
    }
}

@Preview
@Composable
public fun ProgressOverlayDarkPreview() {
    // A progress of 1.5f shows the first segment full and the second one half filled.
    ProgressOverlay(
        navController = NavHostController( LocalContext.current),
        onFinish = {},
        onBackPress = {},
        backEnabled = true,
        progress = 1.5f,
        showClose = true,
        darkTheme = true,
        content = {}
    )
}


@Preview( showBackground = true )
@Composable
public fun ProgressOverlayLightPreview() {
    ProgressOverlay(
        navController = NavHostController( LocalContext.current),
        onFinish = {},
        onBackPress = {},
        backEnabled = true,
        progress = 0.5f,
        showClose = true,
        content = {}
    )
}

@Composable
private fun ProgressBar(progress: Float, modifier: Modifier) {
    // Splits the 0..2 range across two segments. For example, 1.5 gives 1 and 0.5, and 0.5 gives
    // 0.5 and 0. Values outside the range are clamped, so 3 fills both segments and −1 empties
    // both.
    val progressSection1 by animateFloatAsState(progress.coerceIn(0f, 1f), label = "Progress Section 1")
    val progressSection2 by animateFloatAsState((progress - 1f).coerceIn(0f, 1f), label = "Progress Section 2")
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both indicators have weight 1, so each takes half the row width less the 4.dp gap.
        LinearProgressIndicator(
            progress = progressSection1,
            modifier = Modifier
                .weight(1f)
                .height(8.dp),
            color = colorResource(R.color.brand_primary),
            backgroundColor = colorResource(R.color.brand_background_secondary),
            strokeCap = StrokeCap.Round,
        )
        LinearProgressIndicator(
            progress = progressSection2,
            modifier = Modifier
                .weight(1f)
                .height(8.dp),
            color = colorResource(R.color.brand_primary),
            backgroundColor = colorResource(R.color.brand_background_secondary),
            strokeCap = StrokeCap.Round,
        )
    }
}
