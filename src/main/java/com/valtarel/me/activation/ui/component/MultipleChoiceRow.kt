/*
 * Draws one selectable option as a shadowed card: a brand-coloured checkbox followed by a text
 * label loaded from a string resource. The card holds no selection state of its own. The caller
 * passes `checked` in and receives the toggled value through `onCheckedChange`.
 */
package com.valtarel.me.activation.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Stateless: a tap on the card calls `onCheckedChange(!checked)`, so with `checked = true` the
 * callback receives `false`. The box only changes when the caller recomposes this row with the new
 * value.
 */
@Composable
fun MultipleChoiceRow(
    labelRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Modifier order matters here: the padding comes first, so it acts as an outer margin. The
    // background, shadow and click area all start inside that margin. Because `clickable` is last,
    // taps land anywhere on the card, including on the checkbox.
    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 7.dp, bottom = 7.dp)
            .background(colorResource(id = R.color.neutral_white))
            .fillMaxWidth()
            .shadow(4.dp, MaterialTheme.shapes.medium)
            .clickable { onCheckedChange(!checked) }
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            // The whole card handles clicks, so the checkbox itself is display-only.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier
                    .background(colorResource(id = R.color.white))
                    .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(id = R.color.brand_primary),
                    uncheckedColor = colorResource(id = R.color.brand_primary),
                )
            )
            // The 25dp top and bottom padding sets the card's height around the label.
            // `fillMaxWidth` gives the text all the width left after the spacer and checkbox.
            Row(
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        end = 20.dp,
                        top = 25.dp,
                        bottom = 25.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // `labelRes` must be a valid string resource id, because the lookup fails for an
                // unknown id.
                WFText(prefix = WFPrefix.CalloutRobotoRegular, text = stringResource(id = labelRes))
            }
        }
    }
}

@Composable
@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
fun MultipleChoiceRowPreview() {
    // The callback ignores the new value, so the preview always stays checked.
    MultipleChoiceRow(labelRes = R.string.condition_high_blood_pressure, checked = true, onCheckedChange = {})
}
