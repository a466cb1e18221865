/*
 * Shows a full-size Android WebView inside Compose that loads the given address with JavaScript
 * enabled, and puts a centered spinner over it while a page loads. The WebView client's
 * page-started and page-finished callbacks set a remembered flag, and each change to that flag
 * recomposes the box to show or hide the spinner.
 */
package com.valtarel.me.ui.theme.composables.webview

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.valtarel.me.R

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WFComposeWebView(url: String) {
    // Starts true so the spinner shows before the first onPageStarted call, and remember keeps the
    // value across recompositions.
    var loading by remember {
        mutableStateOf(true)
    }
    Box(Modifier.fillMaxSize()) {
        // The factory runs only when the view is created and no update lambda is given, so a later
        // change to url does not reload the page.
        AndroidView(factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView?, url: String?) {
                        loading = false
                    }

                    // Each new navigation, including links that stay in this WebView, turns the
                    // spinner back on until onPageFinished clears it.
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        loading = true
                    }

                    // Keep all navigation inside this WebView
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean = false
                }
                settings.javaScriptEnabled = true
                loadUrl(url)
            }
        }, modifier = Modifier.fillMaxSize())

        // The spinner is drawn after the AndroidView in the same Box, so it sits on top of the
        // page.
        if (loading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = colorResource(id = R.color.brand_primary))
        }
    }
}
