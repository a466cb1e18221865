package com.valtarel.me.activation.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Like ProgressOverlayLambdaOne, draws nothing and ignores both arguments.
 */
internal val ProgressOverlayLambdaTwo: @Composable (BoxScope, Dp) -> Unit = { _, _ -> }
