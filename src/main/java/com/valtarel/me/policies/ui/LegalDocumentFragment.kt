/*
 * Shows a legal document as an article page using ArticleFragment's browser. On view creation it
 * turns the "web_view_meta" argument into the initial article and sets the no-connection view to
 * retry. After each page load it reads the screen-name argument, turns on link-click logging under
 * that name, and hides the favorites button once the parent's load task succeeds. The options menu
 * is replaced by the legal menu, whose help item opens a help dialog.
 */
package com.valtarel.me.policies.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import bolts.Task
import com.valtarel.me.R
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.WebpageMetadata
import com.valtarel.me.mrc.contentLibrary.UrlToArticleConverter
import com.valtarel.me.mrc.contentLibrary.logging.ArticleScreenLoggerFacade
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.mrc.contentLibrary.ui.ArticleFragment
import com.valtarel.me.util.HelpUtils
import com.valtarel.me.view.NoConnectionView

const val EXTRA_SCREEN_NAME = "screen name"

class LegalDocumentFragment : ArticleFragment() {
    private var screenName: String? = null
    private val loggerLazy = lazy { MobileEventLogger() }
    private fun getEventLogger(): MobileEventLogger = loggerLazy.value
    /**
     * Building this field calls getEventLogger(), so the lazy logger is created with the fragment
     * and both loggers share it.
     */
    private val screenLogger = ArticleScreenLoggerFacade(getEventLogger())
    private fun logLinkClicked(url: String) {
        // screenName is set in configureScreen before this callback is registered, so the
        // assertion holds for every click it reports.
        getEventLogger().logLinkClicked(screenName!!, url)
    }

    private fun configureScreen(screenName: String) {
        this.screenName = screenName
        browser.setOnLinkClickedCallback(::logLinkClicked)
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by other menus, leaving only the legal menu.
        optionsMenu.clear()
        inflater.inflate(R.menu.legal_fragment_menu, optionsMenu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_help) {
            screenLogger.logHelpButtonTapped()
            // Falls back to the URL when the article has no title.
            val articleTitle = article.title ?: article.url
            val message = getString(R.string.help_pre_compiled_message_article_view, articleTitle)
            HelpUtils.showHelpDialog(requireContext(), message)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // When the argument is missing, no initial article is set here.
        requireArguments().getParcelable<WebpageMetadata>("web_view_meta")?.let { meta ->
            val article = UrlToArticleConverter.toArticle(meta)
            setInitialArticle(article)
            this.article = article
        }

        noConnectionView = findViewById(R.id.web_no_connection) as NoConnectionView
        noConnectionView.setTitleText(R.string.page_unable_to_load)
        // Tapping the no-connection view retries by setting up the browser again.
        noConnectionView.setOnClickListener { setupBrowserView() }

        setupBrowserView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun hideFavoritesAfterLoad(task: Task<Void>?): Task<Void>? {
        browser.hideFavoritesButton()
        return null
    }

    override fun updateViewAfterPageLoaded(
        meta: WebpageMetadata,
        articleFromFavorites: Article?
    ): Task<Void> {
        // Runs on each page load; without the screen-name argument this fragment registers no
        // link-click callback.
        this.arguments?.getString(EXTRA_SCREEN_NAME)?.let { configureScreen(it) }
        return super.updateViewAfterPageLoaded(meta, articleFromFavorites)
            .onSuccessTask { hideFavoritesAfterLoad(it) }
    }
}
