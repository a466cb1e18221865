/*
 * Shows the localized health goal title as one padded row of text, with a preview that renders it
 * on a Pixel 6a frame.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun HealthGoalHeader() {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The extra 4dp start padding adds to the row's 16dp, so the text sits 20dp from the left
        // edge.
        WFText(
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f, fill = false),
            prefix = WFPrefix.CalloutRobotoMedium,
            text = stringResource(id = R.string.health_goal))
    }
}

@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
@Composable
private fun HealthGoalHeaderPreview() {
    HealthGoalHeader()
}
