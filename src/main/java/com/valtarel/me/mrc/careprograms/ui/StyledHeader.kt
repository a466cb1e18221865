package com.valtarel.me.mrc.careprograms.ui

import androidx.compose.runtime.Composable
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Section title of the care-program list (trackers, educational), in the list headers' title
 * style.
 */
@Composable
fun StyledHeader(text: String) {
    WFText(prefix = WFPrefix.Title3RobotoMedium, text = text)
}
