/*
 * Shows a web page in a Material bottom sheet that expands to full screen. `create` packs the URL
 * and nav-bar flag into the fragment's arguments, and `onViewCreated` reads them back to load the
 * page and configure the browser. Messages from the browser switch between its loading view and
 * its default view. `binding` is assigned in `onCreateView`, so `onViewCreated` and
 * `onBackPressConsumed` depend on the view having been created. The host activity calls
 * `onBackPressConsumed` to step back through page history before it closes.
 */
package com.valtarel.me.browser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentWebViewBottomSheetBinding
import com.valtarel.me.util.Util

class WebViewBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentWebViewBottomSheetBinding

    companion object {
        /**
         * Both keys hold the same strings the activity uses for its own extras.
         */
        fun create(url: String?, showNavBar: Boolean = false): WebViewBottomSheetFragment {
            val fragment = WebViewBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString(ExtraIds.url, url)
            bundle.putBoolean(ExtraIntentIds.showNavBar, showNavBar)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readUrlArgument(): String? {
        // Bundle returns the "" default when the key is missing or holds null, so this is null
        // only when there are no arguments.
        return arguments?.getString(ExtraIds.url, "")
    }

    private fun readShowNavBarArgument(): Boolean {
        // False when there are no arguments or the flag is absent.
        return arguments?.getBoolean(ExtraIntentIds.showNavBar, false) ?: false
    }

    /**
     * Expand the BottomSheet to take up the entire screen and consume tap interactions below it
     */
    private fun DialogInterface.expandBottomSheet() {
        // Expanding the state alone leaves the sheet only as tall as its content, so the height is
        // also set to MATCH_PARENT below.
        val bottomSheet = (this as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            with(BottomSheetBehavior.from(bottomSheet)) {
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            val layoutParams = bottomSheet.layoutParams

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        with(FragmentWebViewBottomSheetBinding.inflate(inflater, container, false)) {
            binding = this
        }

        // Setting the listener here means the expansion runs every time the dialog is shown, once
        // its sheet view exists.
        dialog?.apply {
            setOnShowListener {
                it.expandBottomSheet()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webBrowser.loadUrl(readUrlArgument())
        binding.webBrowser.hideFavoritesButton()
        binding.webBrowser.showNavigationBar(readShowNavBarArgument())
        // Expand webview to properly display webpage's text
        with(binding.webBrowser.getSettings()) {
            minimumFontSize = 18
            loadWithOverviewMode = true
            // With the wide viewport off, the page is laid out to the WebView's width, and pinch
            // zoom stays on without on-screen buttons.
            useWideViewPort = false
            builtInZoomControls = true
            displayZoomControls = false
        }
        // `message.what` is mapped to a browser `Observation` value; only page start and page
        // finish change the view, and any other value is ignored.
        binding.webBrowser.setWellframeCallback { message ->
            // Not a perfect solution, but there is no conditional way to avoid the WebView callback
            // from handling system generated messages.
            if (message?.sendingUid == BROWSER_SENDER_ID) {
                when (Util.enumValueOf(WellframeWebBrowser.Observation::class.java, message.what)) {
                    WellframeWebBrowser.Observation.PAGE_STARTED -> {
                        binding.webBrowser.setLoadingView()
                    }
                    WellframeWebBrowser.Observation.PAGE_FINISHED -> {
                        binding.webBrowser.setDefaultView(false)
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * True means it went back one page, so the activity skips its own back handling; false lets
     * the activity close.
     */
    fun onBackPressConsumed(): Boolean {
        if (binding.webBrowser.canGoBack()) {
            binding.webBrowser.goBack()
            return true
        }

        return false
    }
}
