/*
 * Stacks a 48 dp icon above two text lines in a column spaced 12 dp apart, using the app's WFText
 * type styles.
 */
package com.valtarel.me.activation.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * The icon, title and subtitle above an activation reminders list, centred.
 */
@Composable
fun RemindersListHeader(
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and read the title and subtitle.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        // TextAlign.Center centres each wrapped line; the column's alignment only centres the text
        // block as a whole.
        WFText(
            prefix = WFPrefix.Title2MerriweatherLight,
            text = title,
            textAlign = TextAlign.Center
        )
        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = subtitle,
            textAlign = TextAlign.Center
        )
    }
}
