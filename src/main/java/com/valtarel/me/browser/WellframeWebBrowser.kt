/*
 * A LinearLayout that wraps an ObservableWebView, a progress bar and a navigation bar with share,
 * favorite and help buttons. Each load attaches a fresh BrowserObservationListener, which turns
 * page and scroll events into Messages for the WellframeCallback set through setWellframeCallback.
 * The host drives the favorite button through the show…View methods, which go through
 * setBookmarked so that state changes made in code do not reach favoritedListener. Every
 * constructor calls initView, so binding is ready before any public method runs.
 */
package com.valtarel.me.browser

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.valtarel.me.R
import com.valtarel.me.common.WellframeCallback
import com.valtarel.me.databinding.WellframeWebBrowserBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.WebpageMetadata
import com.valtarel.me.mrc.contentLibrary.logging.ArticleScreenLoggerFacade
import kotlin.math.roundToInt

/**
 * Set as sendingUid on every Message from postObservation, so a callback can tell browser messages
 * from other senders.
 */
const val BROWSER_SENDER_ID = 100

class WellframeWebBrowser : LinearLayout {
    private lateinit var binding: WellframeWebBrowserBinding
    var title: String? = null

    private val logger = MobileEventLogger()
    private val loggerFacade = ArticleScreenLoggerFacade(logger)

    /**
     * Each constant's ordinal is sent as Message.what, so reordering the constants changes the
     * numbers a receiver sees; for example, PAGE_FINISHED is 1 and SCROLLED_DOWN is 6.
     */
    enum class Observation {
        PAGE_STARTED, PAGE_FINISHED, PAGE_ERROR, PAGE_TIMEOUT, SCROLLED_TO_BOTTOM, SCROLLED_UP, SCROLLED_DOWN
    }

    /**
     * A no-op default, so onPageStarted can call it before any callback has been set.
     */
    private var onLinkClicked: (url: String) -> Unit = { _ ->

    }

    fun setOnLinkClickedCallback(onLinkClicked: (url: String) -> Unit) {
        this.onLinkClicked = onLinkClicked
    }

    /**
     * A new instance is passed with each loadUrl or loadData call, and every callback posts the
     * matching Observation with the page metadata.
     */
    private inner class BrowserObservationListener : ObservableWebView.ObservationListener {
        override fun onPageError(meta: WebpageMetadata) {
            postObservation(Observation.PAGE_ERROR, meta)
        }

        override fun onPageFinished(meta: WebpageMetadata) {
            // Stored before posting, so a callback that reads title while handling PAGE_FINISHED
            // already sees the new page's title.
            title = meta.title
            postObservation(Observation.PAGE_FINISHED, meta)
        }

        override fun onPageStarted(meta: WebpageMetadata) {
            postObservation(Observation.PAGE_STARTED, meta)
            // Runs after the observation is posted and on every page start, the first load
            // included, not only on taps.
            onLinkClicked(meta.url)
        }

        override fun onPageTimeout(meta: WebpageMetadata) {
            postObservation(Observation.PAGE_TIMEOUT, meta)
        }

        override fun onScrolledDown(meta: WebpageMetadata) {
            postObservation(Observation.SCROLLED_DOWN, meta)
        }

        override fun onScrolledToBottom(meta: WebpageMetadata) {
            postObservation(Observation.SCROLLED_TO_BOTTOM, meta)
        }

        override fun onScrolledUp(meta: WebpageMetadata) {
            postObservation(Observation.SCROLLED_UP, meta)
        }
    }

    private var callback: WellframeCallback? = null
    private var favoritedListener: CompoundButton.OnCheckedChangeListener? = null
    private var helpClickListener: OnClickListener? = null

    /**
     * All three constructors end in initView, so binding is assigned before any public method
     * runs.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this as the parent attaches the inflated layout directly to this LinearLayout.
        binding = WellframeWebBrowserBinding.inflate(LayoutInflater.from(context), this)

        val navigationBar = binding.navigationBar
        val webView = binding.webView

        // The share button uses the webView captured here and goes through the companion helper,
        // which also logs the tap.
        navigationBar.shareButton.setOnClickListener {
            shareCurrentPage(
                webView,
                context,
                this
            )
        }
        navigationBar.favoriteButton.isEnabled = true

        navigationBar.helpButton.isEnabled = true

        // Software layer on the google_sdk emulator image, hardware layer everywhere else
        if ("google_sdk" != Build.PRODUCT) {
            setLayerType(
                View.LAYER_TYPE_HARDWARE, null
            )
        } else {
            setLayerType(
                View.LAYER_TYPE_SOFTWARE, null
            )
        }

        isHapticFeedbackEnabled = true
        binding.webView.setDownloadListener(null)
        isChildrenDrawingOrderEnabled = true
        overScrollMode = OVER_SCROLL_ALWAYS

        // getSettings returns the inner web view's settings, so these apply to that view;
        // LOAD_NO_CACHE makes pages load from the network rather than the cache.
        with(getSettings()) {
            javaScriptEnabled = true
            setSupportZoom(true)
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            javaScriptCanOpenWindowsAutomatically = false
            databaseEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    fun loadData(data: String?, mimeType: String?, encoding: String?) {
        // The base URL and history URL are both null, and a fresh listener is attached for this
        // load.
        binding.webView.loadDataWithBaseURL(null, data, mimeType, encoding, null, BrowserObservationListener())
    }

    fun hideFavoritesButton() {
        // INVISIBLE keeps the button's space in the bar, so the other buttons don't shift.
        binding.navigationBar.favoriteButton.visibility = INVISIBLE
    }

    fun openLinksInNewBrowser() {
        binding.webView.setOpenLinksInNewBrowser(true)
    }

    fun setHelpListener(listener: OnClickListener) {
        helpClickListener = listener
        binding.navigationBar.helpButton.setOnClickListener(helpClickListener)
    }

    fun showNavigationBar(show: Boolean) {
        binding.navigationBar.visibility = if (show) VISIBLE else GONE
    }

    fun loadUrl(webViewUrl: String?) {
        binding.webView.loadUrl(webViewUrl, BrowserObservationListener())
    }

    fun goBack() {
        binding.webView.goBack()
    }

    fun canGoBack(): Boolean {
        return binding.webView.canGoBack()
    }

    fun scrollToBottom() {
        // contentHeight is in CSS pixels while scrollTo takes physical pixels, so it is multiplied
        // by density; for example, 1000 × 2.625 gives a scroll to y 2625.
        binding.webView.scrollTo(
            0, (binding.webView.contentHeight * resources.displayMetrics.density).roundToInt()
        )
    }

    /**
     * Does nothing when no callback is set. Otherwise it puts the metadata under "extra_meta" and
     * sends it with the observation's ordinal.
     */
    private fun postObservation(type: Observation, meta: WebpageMetadata) {
        // Forward the observation to the callback
        callback?.let { messageCallback ->
            val message = Bundle()
            message.putParcelable("extra_meta", meta)
            messageCallback.sendMessage(
                Message().apply {
                    sendingUid = BROWSER_SENDER_ID
                    what = type.ordinal
                    data = message
                }
            )
        }
    }

    /**
     * The snackbar is anchored on the web view and given a gray background from resources.
     */
    private fun showSnackbar(@StringRes resourceId: Int, length: Int = Snackbar.LENGTH_SHORT) {
        val snack = Snackbar.make(binding.webView, resourceId, length)
        snack.view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_11))
        snack.show()
    }

    private fun showIndefiniteSnackbar(@StringRes resourceId: Int) {
        showSnackbar(resourceId, Snackbar.LENGTH_INDEFINITE)
    }

    fun showProgressBar() {
        binding.webviewProgressBar.visibility = VISIBLE
    }

    fun hideProgressBar() {
        binding.webviewProgressBar.visibility = GONE
    }

    /**
     * The six show…View methods come in pairs. Progress views (showFavoriteView,
     * showRemovingFromFavoritesView) disable the button and show an indefinite snackbar. Result
     * views re-enable the button, and on failure they restore the earlier checked state. For
     * example, showFavoriteView leaves the star unchecked until showFavoritedView checks it. Each
     * one always returns null.
     */
    fun showFavoritedView(): Void? {
        setBookmarked(true)
        binding.navigationBar.favoriteButton.isEnabled = true
        showSnackbar(R.string.articles_favorited)
        return null
    }

    fun showFailedToFavoriteView(): Void? {
        setBookmarked(false)
        binding.navigationBar.favoriteButton.isEnabled = true
        showSnackbar(R.string.articles_failed_to_favorite)
        return null
    }

    fun showRemovedFromFavoritesView(): Void? {
        setBookmarked(false)
        binding.navigationBar.favoriteButton.isEnabled = true
        showSnackbar(R.string.articles_removes_from_favorites)
        return null
    }

    fun showFailedToRemoveFromFavoritesView(): Void? {
        setBookmarked(true)
        binding.navigationBar.favoriteButton.isEnabled = true
        showSnackbar(R.string.articles_failed_to_removed_from_favorites)
        return null
    }

    /**
     * The indefinite snackbar stays until a later snackbar, such as the result view's short one,
     * replaces it.
     */
    fun showFavoriteView(): Void? {
        setBookmarked(false)
        binding.navigationBar.favoriteButton.isEnabled = false
        showIndefiniteSnackbar(R.string.articles_attempting_to_favorite)
        return null
    }

    fun showRemovingFromFavoritesView(): Void? {
        setBookmarked(true)
        binding.navigationBar.favoriteButton.isEnabled = false
        showIndefiniteSnackbar(R.string.articles_attempting_to_remove_from_favorites)
        return null
    }

    fun setBookmarked(bookmarked: Boolean): Void? {
        // The listener is detached while isChecked is set, so this change in code does not fire
        // favoritedListener, and is attached again right after.
        binding.navigationBar.favoriteButton.setOnCheckedChangeListener(null)
        binding.navigationBar.favoriteButton.isChecked = bookmarked
        binding.navigationBar.favoriteButton.setOnCheckedChangeListener(favoritedListener)
        // The star drawable is swapped to match the checked state.
        binding.navigationBar.favoriteButton.background = ContextCompat.getDrawable(
            context, if (bookmarked) R.drawable.selector_star_filled else R.drawable.selector_star_empty
        )
        return null
    }

    /**
     * Stored so that setBookmarked can reattach the same listener after each change made in code.
     */
    fun setFavoritedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.favoritedListener = listener
        binding.navigationBar.favoriteButton.setOnCheckedChangeListener(this.favoritedListener)
    }

    /**
     * Shows the progress bar and disables help and share while loading, and makes the favorite
     * button visible again even if it was hidden.
     */
    fun setLoadingView() {
        showProgressBar()
        binding.navigationBar.helpButton.isEnabled = false
        binding.navigationBar.shareButton.isEnabled = false
        binding.navigationBar.favoriteButton.visibility = VISIBLE
    }

    /**
     * The progress bar goes INVISIBLE here, keeping its space, whereas hideProgressBar uses GONE.
     * Share and help are re-enabled, and favorite is shown only when favoritesEnabled is true.
     */
    fun setDefaultView(favoritesEnabled: Boolean) {
        binding.webviewProgressBar.visibility = INVISIBLE
        binding.navigationBar.favoriteButton.visibility = if (favoritesEnabled) VISIBLE else INVISIBLE
        binding.navigationBar.shareButton.visibility = VISIBLE
        binding.navigationBar.shareButton.isEnabled = true
        binding.navigationBar.helpButton.isEnabled = true
    }

    fun setWellframeCallback(wellframeCallback: WellframeCallback?) {
        callback = wellframeCallback
    }

    /**
     * initView also uses this to configure the web view.
     */
    fun getSettings(): WebSettings {
        return binding.webView.getSettings()
    }

    fun getWebView(): WebView {
        return binding.webView
    }

    companion object {

        /**
         * Receives the browser so it can reach its private loggerFacade. The chooser has a null
         * title, and the tap is logged after the chooser activity starts.
         */
        private fun shareCurrentPage(
            webView: ObservableWebView,
            context: Context,
            browser: WellframeWebBrowser
        ) {
            val sharingIntent = Intent.createChooser(webView.setUpShareURL(), null)
            context.startActivity(sharingIntent)

            browser.loggerFacade.logArticleShareButtonTapped()
        }
    }

}
