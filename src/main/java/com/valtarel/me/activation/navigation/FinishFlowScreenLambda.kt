/*
 * Renders the last activation step, which has two buttons. It builds a prefilled chat message from
 * a format resource, the view model's member first name and the chat topic. That message goes to
 * FinishFlowExploreLambda on the primary button, while FinishFlowSecondaryLambda handles the
 * secondary button. Both handlers log through the same view model and screen before acting.
 */
package com.valtarel.me.activation.navigation

import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.valtarel.me.R
import com.valtarel.me.activation.ui.GenericActivationScreen
import com.valtarel.me.activation.viewmodel.ActivationViewModel

internal class FinishFlowScreenLambda(
    private val viewModel: ActivationViewModel,
    private val chatTopic: String,
    private val padding: Float,
    private val screen: ActivationFlowScreen,
    private val onBeforeHelp: () -> Unit,
    private val context: Context
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The resource is a format pattern whose placeholders are filled in order with the first
        // name and then chatTopic. For example, a pattern "%1$s / %2$s" with first name F and
        // topic T gives "F / T". A pattern that asks for more arguments than the two supplied
        // makes String.format throw.
        val chatMessage = String.format(
            stringResource(R.string.auto_filled_chat_message),
            viewModel.memberFirstName,
            chatTopic
        )

        // The message is computed before this call on every recomposition, so a changed first name
        // or topic reaches the primary handler the next time the screen is drawn.
        GenericActivationScreen(
            imageRes = R.drawable.img_finish_screen,
            headerText = stringResource(R.string.finish_activation_flow_title),
            descText = stringResource(R.string.finish_activation_flow_subtitle),
            primaryButtonText = stringResource(R.string.say_hi),
            secondaryButtonText = stringResource(R.string.finish_activation_flow_explore_checklist_button),
            primaryButtonClick = FinishFlowExploreLambda(viewModel, screen, onBeforeHelp, context, chatMessage),
            secondaryButtonClick = FinishFlowSecondaryLambda(viewModel, screen, context),
            contentTopPadding = padding.dp,
        )
    }
}
