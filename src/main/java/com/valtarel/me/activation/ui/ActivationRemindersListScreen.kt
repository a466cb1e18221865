/*
 * Lays out a reminders step of activation as one scrolling column: a header with icon, title and
 * subtitle, a button to add reminders, one row per reminder, then a continue button. The screen
 * keeps no state of its own; the caller supplies the texts, the reminder list and both click
 * callbacks. A preview renders it with an empty list and handlers that do nothing.
 */
package com.valtarel.me.activation.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.activation.ui.component.RemindersListHeader
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.ui.profile.composable.AddReminderButton
import com.valtarel.me.ui.profile.composable.ReminderListItem
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix

/**
 * With an empty list, the preview shows only the header, the add button and the continue button.
 */
@Composable
@Preview(showBackground = true)
fun HealthRemindersListScreenPreview() {
    ActivationRemindersListScreen(
        topPadding = 0.dp,
        iconRes = R.drawable.yellow_bell_ringing,
        title = "Your health reminders",
        subtitle = "This list will be shared with your care team. You can add more reminders later.",
        addButtonTitle = "Add a reminder",
        reminders = listOf(),
        onAddReminderClick = NoOpClickHandler,
        onContinueClick = NoOpContinueHandler
    )
}

@Composable
fun ActivationRemindersListScreen(
    topPadding: Dp,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    addButtonTitle: String,
    reminders: List<PatientReminder>,
    onAddReminderClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Children sit 14 dp apart, with 16 dp on each side and the caller's top padding above.
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = topPadding,
                end = 16.dp
            )
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Together with the 14 dp spacing, this places the header 22 dp below the top padding.
        Spacer(modifier = Modifier.height(8.dp))
        RemindersListHeader(
            iconRes = iconRes,
            title = title,
            subtitle = subtitle,
            modifier = Modifier
                .padding(horizontal = 12.dp)
        )
        AddReminderButton(
            title = addButtonTitle,
            onClick = onAddReminderClick
        )

        // Rows follow the add button in list order; an empty list adds no rows.
        reminders.forEach {
            ReminderListItem(
                reminder = it
            )
        }

        Spacer(modifier = Modifier.weight(1f))
        // The label comes from string resources, and the 40 dp vertical padding adds space above
        // and below the button.
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 40.dp),
            onClick = onContinueClick,
            text = stringResource(R.string.continue_button_title)
        )
    }
}
