/*
 * Shows one open source library as a tappable block, with its project name above its project URL,
 * followed by a divider line.
 */
package com.valtarel.me.ui.settings.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.policies.model.OpenSourceLibrary
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun OpenSourceRow(
    library: OpenSourceLibrary,
    onClick: () -> Unit
) {

    Column {
        // Padding comes before clickable, so only the area inside the 16dp inset responds to taps
        // and shows the ripple.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .clickable { onClick() },
            horizontalAlignment = Alignment.Start
        ) {
            // The project name uses the larger callout style in the darker gray_11.
            WFText(
                text = library.project,
                prefix = WFPrefix.CalloutRobotoRegular,
                textColor = colorResource(R.color.gray_11)
            )

            // The URL is only shown as text, and tapping it runs the same onClick as the name.
            WFText(
                text = library.projectUrl,
                prefix = WFPrefix.FootnoteRobotoRegular,
                textColor = colorResource(R.color.gray_9)
            )
        }

        // The divider sits outside the clickable column, so taps on it do nothing.
        SectionDivider()
    }
}
