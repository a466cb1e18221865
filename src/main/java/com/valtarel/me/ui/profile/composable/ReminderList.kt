/*
 * Renders a titled, padded column of patient reminders: the title, then the caller's add button,
 * then one animated row per reminder, with rows after the fifth shown only while expanded. The
 * caller owns the expanded flag. This composable only reports taps on the load-more/collapse link
 * and passes along the title's last measured vertical position in root coordinates.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun RemindersList(
    title: String,
    reminders: List<PatientReminder>,
    expanded: Boolean,
    onExpandedToggled: (Float) -> Unit,
    onReminderClick: ((PatientReminder) -> Unit)? = null,
    addButton: @Composable () -> Unit
) {
    // Saved with rememberSaveable, so it survives recreation. It stays 0f until the title is first
    // laid out, so a tap before then reports 0f.
    var offsetY by rememberSaveable { mutableStateOf(0f) }

    Column(
        modifier = Modifier.padding(
            vertical = 15.dp,
            horizontal = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The position is read on every layout pass, so offsetY follows the title as the
        // surrounding content moves.
        WFText(
            modifier = Modifier
                .onGloballyPositioned { offsetY = it.positionInRoot().y }
                .padding(
                    start = 4.dp,
                    bottom = 5.dp,
                ),
            prefix = WFPrefix.CalloutRobotoMedium,
            text = title
        )

        addButton()

        // Only the first five reminders are visible until the list is expanded
        reminders.forEachIndexed { index, reminder ->
            AnimatedVisibility(
                visible = index < 5 || expanded,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(animationSpec = tween(300, easing = LinearEasing))
            ) {
                // A null onReminderClick is passed through unchanged to each row.
                ReminderListItem(reminder, onReminderClick)
            }
        }
        // Matches the five-row cutoff above. With 7 reminders, rows 0–4 are always shown and rows
        // 5–6 fade and expand in when expanded. With five or fewer, every row is visible and no
        // link is drawn.
        if (reminders.size > 5) {
            WFText(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // Tapping does not flip expanded here; the caller must update it for the
                        // label and rows to change.
                        onExpandedToggled(offsetY)
                    },
                prefix = WFPrefix.SubheadlineRobotoRegular,
                text = if (!expanded) stringResource(R.string.load_more) else stringResource(R.string.collapse),
                color = R.color.brand_primary
            )
        }
    }
}
