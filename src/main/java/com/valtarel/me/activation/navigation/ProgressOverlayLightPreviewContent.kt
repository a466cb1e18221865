package com.valtarel.me.activation.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Like ProgressOverlayDarkPreviewContent, draws nothing and ignores both arguments.
 */
internal val ProgressOverlayLightPreviewContent: @Composable (BoxScope, Dp) -> Unit = { _, _ -> }
