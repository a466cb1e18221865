/*
 * Handles the finish screen's secondary button by logging the secondary click and then starting
 * MainActivity through its startWithoutHistory helper.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class FinishFlowSecondaryLambda(
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.logSecondaryButtonClick(screen)
        // Logging happens first, so the click is recorded before the activity start is requested.
        com.valtarel.me.main.MainActivity.startWithoutHistory(context)
    }
}
