package com.valtarel.me.activation.ui

import androidx.compose.runtime.Composable

// Renders nothing.
@Composable
internal fun GenericActivationEmptyContent() {
}
