/*
 * Draws one reminder as a tappable white card row. The row shows a medication icon only for
 * medication reminders, then a column with the name, a schedule line, a status line and an
 * optional note, and finally a bell icon for scheduled reminders. The private StatusText helper
 * builds the status line and adds a not-yet-seen prefix for reminders the program user has not
 * seen.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.RepeatType
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.getBasicReminderRepeatString
import com.valtarel.me.reminder.getBasicReminderStatusStringColor
import com.valtarel.me.reminder.getScheduleShortSummary
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * onClick is optional; when it is null the row stays clickable, so taps register but do nothing.
 */
@Composable
fun ReminderListItem(reminder: PatientReminder, onClick: ((PatientReminder) -> Unit)? = null) {

    // Shadow comes before clickable and background, and padding comes after background, so the
    // white fill covers the padded area. The test tag concatenates the name directly, so a null
    // name yields a tag ending in "null".
    Row(
        modifier = Modifier
            .shadow(2.dp, RoundedCornerShape(4.dp))
            .clickable { onClick?.invoke(reminder) }
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(start = 16.dp, top = 14.dp, end = 26.dp, bottom = 14.dp)
            .testTag("reminderListItem" + reminder.name),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Computed once and reused for both the leading icon and the choice of schedule line.
        val isMedication = reminder is MedicationReminder
        if (isMedication) {
            Image(
                painter = painterResource(id = R.drawable.ic_task_medication),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.brand_secondary)),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(10.dp))
        }

        // Weight 1 gives this column all the leftover width, which pushes the bell icon to the
        // row's end.
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Without a name, no title line is drawn.
            reminder.name?.let {
                WFText(
                    prefix = WFPrefix.CalloutRobotoMedium,
                    text = it,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.testTag("reminderName$it")
                )
            }
            // Medication reminders always show a schedule summary; other reminders show a repeat
            // line only when the repeat string is not null.
            if (isMedication) {
                WFText(
                    prefix = WFPrefix.SubheadlineRobotoRegular,
                    text = getScheduleShortSummary(LocalContext.current, reminder)
                )
            } else {
                reminder.getBasicReminderRepeatString(LocalContext.current)?.let { repeatString ->
                    WFText(
                        prefix = WFPrefix.SubheadlineRobotoRegular,
                        text = repeatString
                    )
                }
            }

            StatusText(reminder)
            // The 5 dp gap is added even when StatusText draws nothing.
            Spacer(modifier = Modifier.height(5.dp))
            reminder.note?.let { note ->
                WFText( text =  note,
                    prefix = WFPrefix.SubheadlineRobotoRegular,
                    color = R.color.gray_9,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    fontStyle = FontStyle.Italic)
            }

        }
        Spacer(modifier = Modifier.width(16.dp))
        // Reminders without a schedule get no bell, which matches the fixed status text StatusText
        // gives them.
        if (reminder.repeatType != RepeatType.WITHOUT_SCHEDULE) {
            Image(
                painter = painterResource(id = R.drawable.ic_bell_ringing),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.brand_secondary)),
                contentDescription =  null)
        }
    }
}

@Composable
private fun StatusText(reminder: PatientReminder) {
    // Unscheduled reminders skip the status lookup; an unseen one shows the not-yet-seen text, a
    // dash, then the without-schedule text, all in the primary brand colour.
    if (reminder.repeatType == RepeatType.WITHOUT_SCHEDULE) {
        val withoutSheduledPrefix = if (reminder.seenByProgramUser) "" else {
            "${stringResource(R.string.medication_schedule_status_not_yet_seen)}- "
        }
        WFText(prefix = WFPrefix.SubheadlineRobotoRegular,
            text = withoutSheduledPrefix + stringResource(R.string.medication_schedule_status_without_schedule),
            color = R.color.brand_primary)
        return
    }
    // Returns a pair of status text and colour, and either may be null.
    val (status, color) = reminder.getBasicReminderStatusStringColor(LocalContext.current)
    // A null status draws nothing, and a null colour also hides the status even when text exists.
    if (status == null) return
    if (color != null) {
        // Seen reminders use the returned colour; unseen ones ignore it and use the primary brand
        // colour with the not-yet-seen prefix.
        if (reminder.seenByProgramUser) {
            WFText(prefix = WFPrefix.SubheadlineRobotoRegular,
                text = status,
                textColor = Color(color))
        } else {
            WFText(prefix = WFPrefix.SubheadlineRobotoRegular,
                text = "${stringResource(R.string.medication_schedule_status_not_yet_seen)}- $status",
                color = R.color.brand_primary,
                )
        }
    }
}
