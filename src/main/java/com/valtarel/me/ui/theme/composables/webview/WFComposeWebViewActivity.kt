/*
 * Hosts a Compose screen that shows WFTopAppBar above WFComposeWebView, set up from two intent
 * extras. onCreate reads the URL and title once before composing. When an extra is missing, it
 * falls back to a string resource.
 */
package com.valtarel.me.ui.theme.composables.webview

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.WFTopAppBar

class WFComposeWebViewActivity : ComponentActivity() {
    /**
     * These are keys for optional string extras on the launching intent.
     */
    companion object {
        const val EXTRA_WEB_URL = "extra_web_url"
        const val EXTRA_WEB_TITLE = "extra_web_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getStringExtra returns null when the key is absent, so the elvis operator picks the
        // resource default.
        val url = intent.getStringExtra(EXTRA_WEB_URL)
            ?: getString(R.string.default_web_url)

        val title = intent.getStringExtra(EXTRA_WEB_TITLE)
            ?: getString(R.string.default_web_title)

        setContent {
            Scaffold(
                topBar = {
                    WFTopAppBar(
                        title = title,
                        onBackClick = { finish() },
                        titleCentered = false
                    )
                },
                content = { paddingValues ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                    ) {
                        // The Scaffold padding keeps the web content below the top bar.
                        WFComposeWebView(
                            url = url
                        )
                    }
                }
            )

        }
    }
}
