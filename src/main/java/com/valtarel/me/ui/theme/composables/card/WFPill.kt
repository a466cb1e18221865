/*
 * Draws a short text label inside a rounded, filled pill whose color comes from an Android color
 * resource.
 */
package com.valtarel.me.ui.theme.composables.card

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * The color parameter must be a resource id, not a color value, because colorResource resolves it
 * during composition.
 */
@Composable
fun WFPill(text: String, @ColorRes color: Int = R.color.brand_background_primary) {
    // Background comes before padding in the modifier chain, so the fill and 30dp corners cover
    // the 12dp and 8dp padding; swapping them would color only the text area.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(color),
                shape = RoundedCornerShape(30.dp),
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The text style is fixed by the prefix, so callers can set only the wording.
        WFText(
            prefix = WFPrefix.Caption1RobotoMedium,
            text = text
        )
    }
}
