/*
 * Groups the dark and light preview overlay contents under one private object; both ignore their
 * arguments and draw nothing.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private object ProgressOverlayLambdas {
    val darkPreviewContent: @Composable (BoxScope, Dp) -> Unit = ProgressOverlayDarkPreviewContent
    val lightPreviewContent: @Composable (BoxScope, Dp) -> Unit = ProgressOverlayLightPreviewContent
}
