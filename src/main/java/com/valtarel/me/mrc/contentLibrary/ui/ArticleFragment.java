/*
 * Shows one article in the app's web browser view and keeps the article's favorite state in step
 * with it. onViewCreated takes the article from a valid article deep link or from the
 * "extra_article" argument, and setupBrowserView then loads its URL, or shows the no-connection
 * view when offline. The browser reports page events as Messages to handleCustomMessage. That
 * method passes errors and scrolls to the optional listeners. When a page finishes, it looks the
 * page up in favorites and then applies the article and bookmark state on the UI thread. The
 * favorite toggle starts Bolts chains that post or delete the favorite and switch the browser's
 * status views.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.browser.WellframeWebBrowser;
import com.valtarel.me.browser.WellframeWebBrowserKt;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.model.DeepLink;
import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.UrlToArticleConverter;
import com.valtarel.me.mrc.contentLibrary.favorites.ArticleFavoritesController;
import com.valtarel.me.mrc.contentLibrary.favorites.ArticleFavoritesViewModel;
import com.valtarel.me.mrc.contentLibrary.logging.ArticleScreenLoggerFacade;
import com.valtarel.me.mrc.contentLibrary.model.Article;
import com.valtarel.me.policies.ui.LegalDocumentFragment;
import com.valtarel.me.util.AndroidExtensionsKt;
import com.valtarel.me.util.HelpUtils;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.Util;
import com.valtarel.me.view.NoConnectionView;

import org.koin.android.compat.SharedViewModelCompat;

public class ArticleFragment extends BaseFragment {

    /**
     * Argument key read by setupBrowserView; when absent the navigation bar is shown.
     */
    @NonNull
    public static String EXTRA_SHOW_NAVIGATION_BAR = "extra_show_navigation_bar";
    /**
     * Argument key read by setupBrowserView; when true the browser is told to open links in a new
     * browser, and it defaults to false.
     */
    public static final String EXTRA_OPEN_LINKS_IN_NEW_BROWSER = "extra_open_links_in_new_browser";
    /**
     * Argument key; when true the options menu is hidden, the favorites button is removed, and
     * applyArticleMetadata passes false to setDefaultView.
     */
    public static final String EXTRA_EXTERNAL_WEB_BROWSING = "extra_external_web_browsing";

    private final MobileEventLogger logger = new MobileEventLogger();
    private final ArticleScreenLoggerFacade screenLogger = new ArticleScreenLoggerFacade(logger);

    private ArticleFavoritesViewModel favoritesViewModel;

    private ScrolledListener scrolledListener;
    private ScrolledToBottomListener scrolledToBottomListener;
    private LoadingErrorListener loadingErrorListener;

    protected NoConnectionView noConnectionView;
    private WellframeWebBrowser browser;

    /**
     * The article the screen was opened with; setArticle copies its title and excerpt onto later
     * articles that have the same URL.
     */
    private Article initialArticle;
    /**
     * The current article, replaced through setArticle each time a page finishes loading.
     */
    private Article article;
    /**
     * Set from the arguments in setupBrowserView, so it keeps its old value when that method
     * returns early while offline.
     */
    private boolean externalBrowsing = false;

    /**
     * The steps run in order: show the removing view, delete the favorite, then log and show the
     * removed view on the UI thread. onSuccess is skipped once a step faults, while continueWith
     * always runs, so a failure at any step ends in the failed-to-remove view and a logged error.
     */
    protected Task<Void> removeFromFavoriteAndUpdateUiTask() {
        return Task.call(this::showRemovingTask).onSuccessTask(this::unfavoriteArticleTask).onSuccess(this::logUnfavoriteAndShowRemoved, Task.UI_THREAD_EXECUTOR).continueWith(this::handleUnfavoriteFailure);
    }

    private Void showRemovingTask() throws Exception {
        return getBrowser().showRemovingFromFavoritesView();
    }

    /**
     * Deletes by the current article's URL; the previous task's result is not used.
     */
    private Task unfavoriteArticleTask(Task task) throws Exception {
        return ArticleFavoritesController.deleteTask(getArticle().getUrl());
    }

    /**
     * Runs only when the delete succeeded.
     */
    private Void logUnfavoriteAndShowRemoved(Task task) throws Exception {
        screenLogger.logArticleUnFavorite();
        return getBrowser().showRemovedFromFavoritesView();
    }

    /**
     * A chain that completed normally falls through and returns null.
     */
    private Void handleUnfavoriteFailure(Task task) throws Exception {
        if (task.isFaulted()) {
            getBrowser().showFailedToRemoveFromFavoritesView();
            LoggingUtil.logException(task.getError());
        }
        return null;
    }

    /**
     * Same shape as the removal chain: show the favoriting view, post the favorite, and show the
     * favorited view on the UI thread, with any fault ending in the failed-to-favorite view.
     */
    protected Task<Void> favoriteAndUpdateUiTask() {
        return Task.call(this::showFavoriteViewTask).onSuccessTask(this::favoriteArticleTask).onSuccess(this::showFavoritedTaskView, Task.UI_THREAD_EXECUTOR).continueWith(this::handleFavoriteFailure);
    }

    private Void showFavoriteViewTask() throws Exception {
        return getBrowser().showFavoriteView();
    }

    /**
     * Posts a copy of the current article whose title comes from the loaded page in the browser;
     * excerpt, URL, id and favorite flag are kept.
     */
    private Task favoriteArticleTask(Task task) throws Exception {
        return ArticleFavoritesController.postTask(getArticle().copy(getBrowser().getTitle(), getArticle().getExcerpt(), getArticle().getUrl(), getArticle().getId(), getArticle().isFavorite()));
    }

    private Void showFavoritedTaskView(Task task) throws Exception {
        return getBrowser().showFavoritedView();
    }

    private Void handleFavoriteFailure(Task task) throws Exception {
        if (task.isFaulted()) {
            getBrowser().showFailedToFavoriteView();
            LoggingUtil.logException(task.getError());
        }
        return null;
    }

    /**
     * Moves applyArticleMetadata onto the UI thread because it changes browser views.
     */
    protected Task<Void> updateViewAfterPageLoaded(final WebpageMetadata meta, @Nullable final Article articleFromFavorites) {
        return Task.call(() -> applyArticleMetadata(articleFromFavorites, meta), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Receives the favorites lookup result; a null result makes applyArticleMetadata build the
     * article from the page metadata instead.
     */
    private Task onFavoritesLookedUp(WebpageMetadata meta, Task task) throws Exception {
        return updateViewAfterPageLoaded(meta, (Article) task.getResult());
    }

    /**
     * The bookmark is set only when isFavorite is Boolean.TRUE, so a null flag counts as not
     * bookmarked.
     */
    private Void applyArticleMetadata(Article articleFromFavorites, WebpageMetadata meta) throws Exception {
        setArticle(articleFromFavorites == null ? UrlToArticleConverter.toArticle(meta) : articleFromFavorites);
        getBrowser().setBookmarked(Boolean.TRUE.equals(getArticle().isFavorite()));
        getBrowser().setDefaultView(!externalBrowsing);
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.web_view_fragment;
    }

    @Override
    protected void handleCustomMessage(Message msg) {
        // Only messages whose sendingUid matches the browser's sender id are handled; all others
        // are ignored.
        if (msg != null && msg.sendingUid == WellframeWebBrowserKt.BROWSER_SENDER_ID) {
            final WebpageMetadata meta = msg.getData().getParcelable("extra_meta");

            // Observation values without a case below cause no action.
            switch (Util.enumValueOf(WellframeWebBrowser.Observation.class, msg.what)) {
                case PAGE_ERROR:
                    if (loadingErrorListener != null) {
                        loadingErrorListener.onErrorLoading();
                    }
                    break;
                case PAGE_TIMEOUT:
                    if (loadingErrorListener != null) {
                        loadingErrorListener.onTimeoutLoading();
                    }
                    break;
                case PAGE_STARTED:
                    getBrowser().setLoadingView();
                    break;
                case PAGE_FINISHED:
                    // Legal documents skip the favorites lookup and always take the article built
                    // from the page metadata.
                    if (this instanceof LegalDocumentFragment)
                        updateViewAfterPageLoaded(meta, null);
                    else
                        ArticleFavoritesController.getTask(meta).onSuccessTask(t -> onFavoritesLookedUp(meta, t));
                    break;
                case SCROLLED_UP:
                    if (scrolledListener != null) {
                        scrolledListener.onScrolledUp();
                    }
                    break;
                case SCROLLED_DOWN:
                    if (scrolledListener != null) {
                        scrolledListener.onScrolledDown();
                    }
                    break;
                case SCROLLED_TO_BOTTOM:
                    if (scrolledToBottomListener != null) {
                        scrolledToBottomListener.onScrolledToBottom(meta.getUrl());
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only this fragment's items remain in the menu.
        menu.clear();
        inflater.inflate(R.menu.article_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            screenLogger.logHelpButtonTapped();
            // Uses the URL in the help text when the article has no title.
            String message = getString(R.string.help_pre_compiled_message_article_view, getArticle().getTitle() != null ? getArticle().getTitle() : getArticle().getUrl());
            HelpUtils.showHelpDialog(getContext(), message);
            return true;
        }

        if (item.getItemId() == R.id.action_close) {
            finish();
            return true;
        }

        // Up navigation steps back through the browser history first and closes the screen only
        // when there is nothing left to go back to.
        if (item.getItemId() == android.R.id.home) {
            if (getBrowser().canGoBack()) {
                getBrowser().goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        screenLogger.logScreenClosed();
    }

    @Override
    public void onResume() {
        super.onResume();
        screenLogger.logScreenOpened();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // The view model is obtained through Koin's shared view model lookup, so it is shared with
        // the host activity rather than owned by this fragment.
        favoritesViewModel = SharedViewModelCompat.sharedViewModel(this, ArticleFavoritesViewModel.class).getValue();

        Article article;

        DeepLink deepLink = new DeepLink(requireActivity().getIntent().getData());

        // A valid article deep link takes priority over the arguments; a missing URL parameter
        // becomes an empty string, so later URL comparisons and loadUrl get a non-null value.
        if (deepLink.isValid() && deepLink.getType() == DeepLink.Type.ARTICLE) {
            String url = deepLink.getParameter(DeepLink.Parameter.URL);
            article = new Article();
            if (url != null) {
                article.setUrl(url);
            } else {
                article.setUrl("");
            }
            // Clearing the intent data means the same deep link is not read again when the view is
            // recreated.
            requireActivity().getIntent().setData(null);
        } else {
            article = (Article) getArguments().get("extra_article");
        }

        // The initial article must be set before setArticle, which reads it; when no article was
        // found, neither field is set.
        if (article != null) {
            setInitialArticle(article);
            setArticle(article);
        }

        noConnectionView = (NoConnectionView) findViewById(R.id.web_no_connection);
        noConnectionView.setTitleText(R.string.page_unable_to_load);
        // Retry runs setupBrowserView again, which checks the network again.
        noConnectionView.setOnClickListener(this::onRetryClicked);

        setupBrowserView();
    }

    private void onRetryClicked(View v) {
        setupBrowserView();
    }

    public void scrollToBottom() {
        getBrowser().scrollToBottom();
    }

    protected Article getArticle() {
        return article;
    }

    /**
     * For example, if the initial article has URL X and title "T", a loaded article for X gets
     * title "T" and the initial excerpt, while an article for another URL keeps its own. Nothing
     * is copied when the initial title is null. The passed object is changed in place.
     */
    protected void setArticle(Article article) {
        if (getInitialArticle().getUrl().equals(article.getUrl())) {
            if (getInitialArticle().getTitle() != null) {
                article.setTitle(getInitialArticle().getTitle());
                article.setExcerpt(getInitialArticle().getExcerpt());
            }
        }
        this.article = article;
    }

    private Article getInitialArticle() {
        return initialArticle;
    }

    protected void setInitialArticle(Article initialArticle) {
        this.initialArticle = initialArticle;
    }

    /**
     * The browser view is looked up on every call, and an offline check returns before any
     * argument is applied.
     */
    protected void setupBrowserView() {

        setBrowser((WellframeWebBrowser) findViewById(R.id.web_browser));
        if (!AndroidExtensionsKt.hasNetworkConnection()) {
            showNoConnectionView();
            return;
        }
        noConnectionView.setVisibility(View.GONE);
        getBrowser().setVisibility(View.VISIBLE);
        getBrowser().setWellframeCallback(this);
        // The URL is loaded before the arguments below are applied.
        getBrowser().loadUrl(getArticle().getUrl());

        Bundle arguments = getArguments();
        if (arguments != null) {
            externalBrowsing = arguments.getBoolean(EXTRA_EXTERNAL_WEB_BROWSING, false);
            if (externalBrowsing) {
                setMenuVisibility(false);
            }

            boolean showNavigationBar = arguments.getBoolean(EXTRA_SHOW_NAVIGATION_BAR, true);
            if (showNavigationBar) {
                setupNavigationBar();
            } else {
                getBrowser().showNavigationBar(false);
            }

            boolean openLinksInNewBrowser = arguments.getBoolean(EXTRA_OPEN_LINKS_IN_NEW_BROWSER, false);
            if (openLinksInNewBrowser) {
                getBrowser().openLinksInNewBrowser();
            }
        }
    }

    /**
     * In external browsing the favorites button is hidden and no help or favorite listener is
     * attached.
     */
    private void setupNavigationBar() {
        getBrowser().showNavigationBar(true);
        if (externalBrowsing) {
            getBrowser().hideFavoritesButton();
        } else {
            getBrowser().setHelpListener(this::onHelpClicked);

            getBrowser().setFavoritedListener((buttonView, isChecked) -> onFavoriteToggled(buttonView, isChecked));
        }
    }

    /**
     * Builds the same help text as the help menu item, with the URL used when the title is null.
     */
    private void onHelpClicked(View view) {
        screenLogger.logHelpButtonTapped();
        String message = getString(R.string.help_pre_compiled_message_article_view, getArticle().getTitle() != null ? getArticle().getTitle() : getArticle().getUrl());
        HelpUtils.showHelpDialog(requireContext(), message);
    }

    private void showNoConnectionView() {
        noConnectionView.setVisibility(View.VISIBLE);
        getBrowser().setVisibility(View.GONE);
    }

    /**
     * Checking logs the event, starts the favorite chain and saves the article to searchable
     * content under the browser's title. Unchecking logs and starts the removal chain. Neither
     * task is waited on.
     */
    private void onFavoriteToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            screenLogger.logArticleFavorite();
            favoriteAndUpdateUiTask();
            favoritesViewModel.saveFavoritesToSearchableContent(article, getBrowser().getTitle());
        } else {
            screenLogger.logArticleUnFavorite();
            removeFromFavoriteAndUpdateUiTask();
        }
    }

    private void setBrowser(WellframeWebBrowser browser) {
        this.browser = browser;
    }

    protected WellframeWebBrowser getBrowser() {
        return browser;
    }

    public void setScrolledToBottomListener(ScrolledToBottomListener scrolledToBottomListener) {
        this.scrolledToBottomListener = scrolledToBottomListener;
    }

    public void setScrolledListener(ScrolledListener scrolledListener) {
        this.scrolledListener = scrolledListener;
    }

    public void setLoadingErrorListener(LoadingErrorListener loadingErrorListener) {
        this.loadingErrorListener = loadingErrorListener;
    }

    /**
     * Told when the page scrolls up or down.
     */
    public interface ScrolledListener {
        void onScrolledUp();

        void onScrolledDown();
    }

    /**
     * Given the URL from the page metadata when the page reaches its end.
     */
    public interface ScrolledToBottomListener {
        void onScrolledToBottom(@NonNull String url);
    }

    /**
     * Told when the page fails to load or times out.
     */
    public interface LoadingErrorListener {
        void onErrorLoading();

        void onTimeoutLoading();
    }
}
