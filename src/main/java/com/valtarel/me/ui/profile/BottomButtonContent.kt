/*
 * Renders the label of the bottom call-to-action button, switching between an enrollment request
 * and a chat prompt according to the flag given at construction.
 */
package com.valtarel.me.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valtarel.me.R

class BottomButtonContent(private val requestToEnroll: Boolean) {
    @Composable()
    operator fun invoke(buttonScope: RowScope) {
        // Only the chat variant gets the leading chat-bubble icon. Its content description doubles
        // as the accessibility label.
        if (!requestToEnroll) {
            Icon(
                painter = painterResource(id = R.drawable.chat_bubble_outline),
                contentDescription = stringResource(R.string.send_a_message_in_chat),
                modifier = Modifier.size(20.dp)
            )

            // The spacer sits inside the same branch as the icon, so the enrollment text is not
            // pushed right by an empty gap.
            Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        }
        // The label follows the same flag as the icon, so the icon and label always match.
        Text(
            text = if (requestToEnroll) stringResource(R.string.request_to_enroll) else stringResource(
                R.string.program_details_cta
            ),
            color = colorResource(R.color.white),
            textAlign = TextAlign.Center
        )
    }
}
