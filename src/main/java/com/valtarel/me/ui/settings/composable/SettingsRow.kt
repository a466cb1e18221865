/*
 * Builds one settings list row in Jetpack Compose: an optional tinted icon, a title, an optional
 * description with an optional clickable suffix, and an optional switch, followed by three
 * previews. SettingsRow first resolves every color from isDisabled and the highlight flags, then
 * lays out a Row whose body and suffix both call onClick, while the switch reports separately
 * through onCheckedChange. The previews call it with sample strings and drawables.
 */
package com.valtarel.me.ui.settings.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.ClickableWFText
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * With only title given, the row shows just the title, with no icon and no switch, and tapping it
 * does nothing because onClick defaults to an empty lambda.
 */
@Composable
fun SettingsRow(
    iconRes: Int? = null,
    title: String,
    description: String? = null,
    suffix: String? = null,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    showSwitch: Boolean = false,
    highlightDescription: Boolean = false,
    highlightTitle: Boolean = false,
    isDisabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // isDisabled is tested before highlightTitle, so a disabled row with highlightTitle = true
    // still gets disabled_title_color; brand_primary appears only on enabled rows.
    val titleColor = when {
        isDisabled -> colorResource(id = R.color.disabled_title_color)
        highlightTitle -> colorResource(id = R.color.brand_primary)
        else -> colorResource(id = R.color.gray_11)
    }
    val descriptionColor = when {
        isDisabled -> colorResource(id = R.color.disabled_description_color)
        highlightDescription -> colorResource(id = R.color.brand_primary)
        else -> colorResource(id = R.color.gray_9)
    }

    // The icon is always tinted, with brand_secondary normally or disabled_icon_color when
    // disabled, so the drawable's own colors never show.
    val iconFilter = if (isDisabled) {
        ColorFilter.tint(colorResource(id = R.color.disabled_icon_color))
    } else {
        ColorFilter.tint(
            colorResource(id = R.color.brand_secondary)
        )
    }

    // Each state uses one color for both thumb and track, and the track alpha is left to
    // SwitchDefaults.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = colorResource(id = R.color.brand_primary),
        checkedTrackColor = colorResource(id = R.color.brand_primary),
        uncheckedThumbColor = colorResource(id = R.color.gray_5),
        uncheckedTrackColor = colorResource(id = R.color.gray_5)
    )
    // The track alphas are forced to 1f so the disabled track colors show at full opacity; both
    // palettes are built on every composition, but only one is used.
    val disabledColors = SwitchDefaults.colors(
        checkedThumbColor = colorResource(id = R.color.disabled_checked_thumb_color),
        checkedTrackColor = colorResource(id = R.color.disabled_checked_track_color),
        checkedTrackAlpha = 1f,
        uncheckedThumbColor = colorResource(id = R.color.disabled_unchecked_thumb_color),
        uncheckedTrackColor = colorResource(id = R.color.disabled_unchecked_track_color),
        uncheckedTrackAlpha = 1f
    )

    val switchColors = if (isDisabled) disabledColors else colors
    // padding comes before clickable, so the 16dp horizontal and 10dp vertical margins lie outside
    // the touch area; the clickable is not tied to isDisabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When iconRes is null no Image is emitted, but the text column still keeps its 16dp start
        // padding.
        iconRes?.let {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = iconFilter
            )
        }
        // weight(1f) gives the text all width left over after the icon and switch, which pushes
        // the switch to the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WFText(
                prefix = WFPrefix.CalloutRobotoRegular,
                text = title,
                textColor = titleColor
            )
            // Both null and "" skip the spacer and the description, which is how the previews make
            // title-only rows.
            if (!description.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                WFText(
                    prefix = WFPrefix.FootnoteRobotoRegular,
                    text = description,
                    textColor = descriptionColor
                )
                // The suffix is only shown together with a description
                if (!suffix.isNullOrEmpty()) {
                    // Tapping the suffix runs the same onClick as the whole row.
                    ClickableWFText(suffix) {
                        onClick()
                    }
                }
            }
        }
        // The switch is controlled: it shows the passed checked value, so the caller must update
        // that value in onCheckedChange for the toggle to move; with enabled = !isDisabled, input
        // is ignored on disabled rows.
        if (showSwitch) {
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = !isDisabled, colors = switchColors)
        }
    }
}

/**
 * Compares a row with a highlighted description and a suffix against a plain one.
 */
@Composable
@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
private fun SettingsRowPreviewWithDescription() {
    Column {
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "Description",
            suffix = "Suffix",
            checked = false,
            onCheckedChange = {},
            highlightDescription = true
        )
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "Description",
            checked = false,
            onCheckedChange = {}
        )
    }
}


/**
 * Shows two identical rows with the switch off.
 */
@Composable
@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
private fun SettingsRowPreviewWithToggleOff() {
    Column {
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "Description",
            checked = false,
            onCheckedChange = {},
            showSwitch = true
        )
        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "Description",
            checked = false,
            onCheckedChange = {},
            showSwitch = true
        )
    }
}

/**
 * Mixes title-only rows, one with a highlighted title, with a row that has a description and a
 * suffix, all with the switch on.
 */
@Composable
@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
private fun SettingsRowPreviewWithoutDescription() {
    Column {
        SettingsRow(
            iconRes = R.drawable.ic_settings_program_days,
            title = "Title",
            description = "",
            checked = true,
            onCheckedChange = {},
            showSwitch = true,
            highlightTitle = true
        )
        SettingsRow(
            iconRes = R.drawable.ic_settings_feature_flags,
            title = "Title",
            description = "Description",
            suffix = "Suffix",
            checked = true,
            onCheckedChange = {},
            showSwitch = true
        )
        SettingsRow(
            iconRes = R.drawable.ic_settings_debugging_tools,
            title = "Title",
            description = "",
            checked = true,
            onCheckedChange = {},
            showSwitch = true
        )

        SettingsRow(
            iconRes = R.drawable.ic_settings_access_code,
            title = "Title",
            description = "",
            checked = true,
            onCheckedChange = {},
            showSwitch = true
        )
    }
}
