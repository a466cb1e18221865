/*
 * Draws the title of one settings section as a single line of text, in the brand primary color,
 * inside a padded column. The caller passes a string resource id, and both the text and its color
 * are looked up from resources while the UI is being built. A preview then stacks headers, rows
 * and a divider to show how a header sits above its rows.
 */
package com.valtarel.me.ui.settings.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * titleRes must be a valid string resource id, because stringResource throws when the id cannot be
 * found.
 */
@Composable
fun SettingsSectionHeader(
    @StringRes titleRes: Int
) {
    // The 16dp start and end padding and the 10dp top and bottom padding set the header's inset
    // from the screen edges and its space above and below.
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The color comes from resources each time the header is drawn, so it follows
        // configuration-specific resource values.
        WFText(
            prefix = WFPrefix.CalloutRobotoMedium,
            text = stringResource(id = titleRes),
            textColor = colorResource(id = R.color.brand_primary)
        )
    }
}

/**
 * The preview renders on a Pixel 6a device frame with system UI, so the spacing can be checked at
 * real screen size.
 */
@Composable
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
private fun SettingsSectionHeaderPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsSectionHeader(R.string.pref_title_account)
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "",
            onClick = {},
            highlightDescription = true
        )
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "",
            onClick = {},
            highlightDescription = true
        )
        // The divider ends the first sample section, so the second header shows how the gap
        // between sections looks.
        SectionDivider()
        SettingsSectionHeader(R.string.notification_settings)
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "",
            onClick = {},
            highlightDescription = true
        )
    }
}
