/*
 * Handles the finish screen's primary button by logging the click, running the supplied
 * onBeforeHelp hook, and then starting the help intent with the prefilled chat message.
 */
package com.valtarel.me.activation.navigation

import android.content.Context
import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class FinishFlowExploreLambda(
    private val viewModel: ActivationViewModel,
    private val screen: ActivationFlowScreen,
    private val onBeforeHelp: () -> Unit,
    private val context: Context,
    private val chatMessage: String
) : () -> Unit {
    override fun invoke() {
        viewModel.logNextButtonClick(screen)
        // The hook runs before startIntent, so any work it does finishes before the help intent is
        // launched.
        onBeforeHelp()
        com.valtarel.me.util.HelpUtils.startIntent(context, chatMessage)
    }
}
