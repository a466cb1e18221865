/*
 * Builds a screen with a scaffold whose top app bar shows the title left-aligned and passes back
 * presses to the caller.
 */
package com.valtarel.me.ui.theme.composables.webview

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.valtarel.me.ui.theme.composables.WFTopAppBar

@Composable
fun WFComposeWebViewScreen(title: String, url: String, onBackClick: () -> Unit) {

    Scaffold(
        topBar = { WFTopAppBar(title, onBackClick = onBackClick, titleCentered = false) },
        content = {
        }
    )
}


@Composable
@Preview(showBackground = true)
fun WFComposeWebViewScreenPreview() {
    // The preview uses sample values and a back handler that does nothing.
    WFComposeWebViewScreen("Sample Portal"
        , "https://portal.example", {})
}
