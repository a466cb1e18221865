/*
 * Draws a settings screen frame: a top app bar with a centred title, looked up from a string
 * resource, and the caller's content placed below it.
 */
package com.valtarel.me.ui.settings.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.WFTopAppBar

@Composable
fun SettingsScreenHeader(@StringRes title: Int,
                         onBack: () -> Unit = {},
                         content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WFTopAppBar(
            title = stringResource(title),
            onBackClick = { onBack() },
            titleCentered = true,
        )
        // The box fills the space left below the bar, so content starts at the top-left corner
        // instead of being centred.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun SettingsScreenHeaderPreview() {
    // With empty content, the preview shows only the app bar on a Pixel 6a frame.
    SettingsScreenHeader(
        title = R.string.general_permission_settings_link_text,
        content = {

        }
    )
}
