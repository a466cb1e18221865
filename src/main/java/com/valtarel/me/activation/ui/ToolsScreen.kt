/*
 * Renders an activation step that introduces three tools: a title, a white card listing the tools,
 * a primary button and an optional skip link, all over a brand-coloured backdrop. ToolsScreen
 * holds no state of its own beyond the scroll position kept by rememberScrollState, and it only
 * hands the two click lambdas to the widgets that fire them. ToolsList builds the card by calling
 * ToolsListItem once per tool with fixed drawable and string resources, so adding or removing a
 * tool means editing that list. Two previews render the screen with and without the skip link, one
 * of them at a reduced height.
 */
package com.valtarel.me.activation.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * topOffset is added to the 20dp top padding rather than replacing it, so content clears whatever
 * sits above the screen; for example, the previews' 48dp gives 68dp of top padding.
 */
@Composable
fun ToolsScreen(
    topOffset: Dp = 0.dp,
    showSkipButton: Boolean,
    onButtonClick: () -> Unit,
    onSkipCareProgramsClick: () -> Unit
) {
    // Emitted before the Column and not wrapped around it, so the colour fills the area behind the
    // content when the caller stacks its children, and it does not scroll with that content.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.brand_shade_1)))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, top = topOffset + 20.dp, end = 20.dp, bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WFText(
            prefix = WFPrefix.Title3MerriweatherLight,
            text = stringResource(R.string.activation_tools_step_title),
            textColor = colorResource(R.color.neutral_white)
        )
        // The 40dp spacers on either side of the card fix the gaps between the title, the card and
        // the button, whatever the screen height.
        Spacer(modifier = Modifier.height(40.dp))
        ToolsList()
        Spacer(modifier = Modifier.height(40.dp))
        Spacer(Modifier.weight(1f))
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            text = stringResource(R.string.see_care_programs),
            onClick = onButtonClick
        )
        // The skip link is added only when the caller asks for it, so the button is the last
        // element when showSkipButton is false.
        if (showSkipButton) {
            Spacer(modifier = Modifier.height(15.dp))
            WFText(
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onSkipCareProgramsClick()
                        },
                    )
                    .padding(8.dp),
                prefix = WFPrefix.CalloutRobotoMedium,
                text = "Skip Care Programs",
                textColor = colorResource(R.color.neutral_white),
            )
        }
    }
}

@Preview
@Composable
fun ToolsScreenPreview() {
    ToolsScreen(topOffset = 48.dp, showSkipButton = true, onButtonClick = {}, onSkipCareProgramsClick = {})
}

/**
 * heightDp = 500 previews a short screen, where the content must scroll to reach the button.
 */
@Preview(heightDp = 500)
@Composable
fun ToolsScreenSmallDevicePreview() {
    ToolsScreen(topOffset = 48.dp, showSkipButton = false, onButtonClick = {}, onSkipCareProgramsClick = {})
}

/**
 * Stacks the three tool rows on a white card with 4dp rounded corners, separated by dividers.
 */
@Composable
private fun ToolsList() {
    Column(
        modifier = Modifier
            .background(
                color = colorResource(R.color.neutral_white),
                shape = RoundedCornerShape(4.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolsListItem(
            iconRes = R.drawable.tools_care_programs,
            title = stringResource(R.string.care_program_card_title),
            subtitle = stringResource(R.string.activation_tools_step_care_program_section_sub_title)
        )
        // The 24dp horizontal inset matches the rows' start and end padding, so each divider lines
        // up with the row content instead of running edge to edge.
        Divider(
            modifier = Modifier.padding(horizontal = 24.dp),
            color = colorResource(R.color.brand_background_secondary)
        )
        ToolsListItem(
            iconRes = R.drawable.tools_reminders,
            title = stringResource(R.string.reminders_tab_text),
            subtitle = stringResource(R.string.activation_tools_step_reminders_section_sub_title)
        )
        Divider(
            modifier = Modifier.padding(horizontal = 24.dp),
            color = colorResource(R.color.brand_background_secondary)
        )
        ToolsListItem(
            iconRes = R.drawable.tools_secure_messaging,
            title = stringResource(R.string.activation_tools_step_chat_section_title),
            subtitle = stringResource(R.string.activation_tools_step_chat_section_sub_title)
        )
    }
}

/**
 * One row: the icon on the left, then the title above the subtitle, with the icon centred
 * vertically against the two lines of text.
 */
@Composable
private fun ToolsListItem(
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String
) {
    Row(
        modifier = Modifier
            .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // title and subtitle text beside it.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WFText(
                prefix = WFPrefix.CalloutRobotoMedium,
                text = title,
                textColor = colorResource(R.color.gray_12)
            )
            Spacer(modifier = Modifier.height(4.dp))
            WFText(
                prefix = WFPrefix.CalloutRobotoRegular,
                text = subtitle,
                textColor = colorResource(R.color.gray_9)
            )
        }
    }
}
