/*
 * Disposal callback for a Compose DisposableEffect that logs a pause for the screen when the
 * effect leaves composition or restarts.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.runtime.DisposableEffectResult

import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class PauseLoggingDisposable(
	private val viewModel: ActivationViewModel,
	private val screen: ActivationFlowScreen,
) : DisposableEffectResult {
	override fun dispose() {
		viewModel.logOnPause(screen)
	}
}
