/*
 * Draws a thin full-width line in the secondary brand background color to separate rows, with a
 * preview showing it alone.
 */
package com.valtarel.me.ui.settings.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R

@Composable
fun SectionDivider() {
    // Padding is applied before height and background, so the spacer is 29dp tall (14 + 1 + 14)
    // but only the middle 1dp is colored.
    Spacer(
        modifier = Modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(color = colorResource(R.color.brand_background_secondary))
    )
}

@Composable
@Preview(
    device = "id:pixel_6a",
    showSystemUi = true,
    showBackground = true
)
/**
 * The 20dp vertical padding shows the divider's own spacing apart from the screen edges.
 */
private fun SettingsDividerPreview() {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 20.dp)) {
        SectionDivider()
    }
}
