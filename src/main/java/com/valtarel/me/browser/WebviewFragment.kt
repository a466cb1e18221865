/*
 * Loads one URL into the custom web browser view and titles its host activity. create stores the
 * URL and title in the arguments. onCreateView inflates the binding, and onViewCreated configures
 * the browser's settings and registers a message callback. onActivityCreated then pushes the title
 * to the host and loads the URL, so the binding must already exist by then. Browser messages
 * switch the view between a loading state and the default state. The host is cast to
 * WebviewActivity, so the fragment must be shown inside that activity.
 */
package com.valtarel.me.browser

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.WebViewFragmentBinding
import com.valtarel.me.util.Util

class WebviewFragment : BaseFragment() {
    companion object {
        fun create(url: String?, title: String?): WebviewFragment {
            return WebviewFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_id_url", url)
                    putString("extra_id_title", title)
                }
            }
        }
    }

    private lateinit var binding: WebViewFragmentBinding

    /**
     * The view comes from the binding inflated in onCreateView, not from this value.
     */
    override fun getLayout(): Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as WebviewActivity).title = readTitleArgument()
        // If the URL argument is missing, an empty string is loaded.
        binding.webBrowser.loadUrl(readUrlArgument())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text is kept at a minimum font size of 18. Zoom works through the built-in gestures,
        // with the on-screen zoom buttons hidden.
        val webViewSettings: WebSettings = binding.webBrowser.getSettings()

        webViewSettings.apply {
            minimumFontSize = 18
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = true
            displayZoomControls = false
        }
        // Null messages are not forwarded to the handler.
        binding.webBrowser.setWellframeCallback {
            it?.let { handleBrowserMessage(this@WebviewFragment, it) }
        }
    }


    private fun readTitleArgument(): String? {
        return arguments?.getString("extra_id_title", null)
    }

    private fun readUrlArgument(): String {
        // requireArguments throws if the fragment was created without an arguments bundle, which
        // create always supplies.
        return requireArguments().getString("extra_id_url", "")
    }

    /**
     * Handles messages from the [WellframeWebBrowser]; only messages
     * with a sendingUid of [BROWSER_SENDER_ID] are acted on.
     *
     * @param fragment this.
     * @param message  that we get from [WellframeWebBrowser].
     */
    @Suppress("SameParameterValue")
    private fun handleBrowserMessage(fragment: WebviewFragment, message: Message?) {
        // Null messages and any sendingUid other than BROWSER_SENDER_ID are dropped.
        if (message == null || message.sendingUid != BROWSER_SENDER_ID)
            return
        val observation = message.what
        // Maps the message's what code to a browser Observation. Only page start and page finish
        // change the view; any other observation is ignored.
        when(Util.enumValueOf(WellframeWebBrowser.Observation::class.java, observation)) {
            WellframeWebBrowser.Observation.PAGE_STARTED -> {
                fragment.binding.webBrowser.setLoadingView()
            }
            WellframeWebBrowser.Observation.PAGE_FINISHED -> {
                fragment.binding.webBrowser.setDefaultView(false)
            }
            else -> Unit
        }
    }
}
