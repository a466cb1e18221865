package com.valtarel.me.ui.theme.composables.text

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valtarel.me.R

/**
 * A text link in the brand colour that runs onClick when tapped.
 */
@Composable
fun ClickableWFText(
    text: String,
    modifier: Modifier = Modifier,
    prefix: WFPrefix = WFPrefix.FootnoteRobotoMedium,
    onClick: () -> Unit
) {
    WFText(
        modifier = modifier.clickable(onClick = onClick),
        prefix = prefix,
        text = text,
        color = R.color.brand_primary
    )
}
