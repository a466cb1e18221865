/*
 * Shows the default_web_url string resource as centered text inside the area left after the given
 * padding. It takes no URL and loads no page.
 */
package com.valtarel.me.ui.theme.composables.webview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun DefaultUrlContent(
    paddingValues: PaddingValues,
) {

    // The outer box applies the caller's insets, such as the content padding a Scaffold passes in,
    // so the text stays clear of the top bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        // Filling the padded area and centering here puts the text in the middle of that area,
        // whatever the outer box's alignment.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            WFText(
                prefix = WFPrefix.CalloutRobotoRegular,
                text = stringResource(id = R.string.default_web_url)
            )
        }

    }

}
