/*
 * Provides a composable slot taking a BoxScope and a Dp that draws nothing.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal val ProgressOverlayDarkPreviewContent: @Composable (BoxScope, Dp) -> Unit = { _, _ -> }
