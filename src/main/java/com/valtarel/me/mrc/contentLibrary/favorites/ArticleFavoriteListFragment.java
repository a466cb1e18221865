/*
 * Shows the user's favorite articles in a list and switches among four states: the list, an empty
 * message, a no-connection view, and a loading or failure state that share one EmptyResultsView.
 * Each resume logs the screen open and calls loadDataAndUpdateUiTask. That method updates the UI
 * on the main thread, fetches and syncs favorites through ArticleFavoritesController on a
 * background executor, then refills the list the adapter was built with. Retry taps on the empty,
 * error and no-connection views start the same load, and pausing logs the screen close.
 */
package com.valtarel.me.mrc.contentLibrary.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.mrc.contentLibrary.logging.ArticleFavoriteListScreenLoggerFacade;
import com.valtarel.me.mrc.contentLibrary.model.Article;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleListAdapter;
import com.valtarel.me.util.AndroidExtensionsKt;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.Util;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

import java.util.ArrayList;
import java.util.List;

public class ArticleFavoriteListFragment extends BaseFragment {

	private RecyclerView recyclerView;
	private ArticleListAdapter adapter;
	/**
	 * The adapter is given this same list instance, so it must be changed in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private List<Article> articles = new ArrayList<>();

	private View emptyView;
	private EmptyResultsView emptyResultsView;
	private NoConnectionView noConnectionView;

	private final MobileEventLogger logger = new MobileEventLogger();
	private final ArticleFavoriteListScreenLoggerFacade loggerFacade = new ArticleFavoriteListScreenLoggerFacade(logger);

	@Override
	protected int getLayout() {
		return R.layout.article_favorite_list_fragment;
	}

	@Override
	protected void handleCustomMessage(Message msg) {
		// msg.what is mapped to the adapter's MessageWhat enum; only item clicks are handled and
		// other values are ignored.
		ArticleListAdapter.MessageWhat messageWhat = Util.enumValueOf(ArticleListAdapter.MessageWhat.class, msg.what);
		if (messageWhat == ArticleListAdapter.MessageWhat.ARTICLE_LIST_ITEM_CLICK) {
			// The clicked article arrives as a Serializable under "extra_article" and is passed to
			// ArticleActivity under the same key.
			Article article = (Article) msg.getData().getSerializable("extra_article");
			Intent intent = new Intent(getActivity(), ArticleActivity.class)
					.putExtra("extra_article", article);
			intent.putExtra("extra_article", article);
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			requireActivity().onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		loggerFacade.logScreenClosed();
	}

	@Override
	public void onResume() {
		super.onResume();
		loggerFacade.logScreenOpened();
		// Reloading on every resume lets the list reflect changes made on other screens, such as
		// ArticleActivity, when the user returns.
		loadDataAndUpdateUiTask();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs before onResume, so the adapter and all state views exist before the
		// first load touches them.
		adapter = new ArticleListAdapter(this, articles, getResources());

		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		emptyResultsView = (EmptyResultsView) findViewById(R.id.v_empty_result);
		emptyResultsView.setLoadingResultsText(R.string.articles_favorites_list_loading);
		emptyResultsView.setFailedToLoadResultsTextResourceId(R.string.generic_failure_error);
		emptyResultsView.setTabSpecificFailureTextId(R.string.content_error_title);

		noConnectionView = (NoConnectionView) findViewById(R.id.v_no_connection);
		noConnectionView.setTitleText(R.string.content_favorites_error_title);

		emptyView = findViewById(android.R.id.empty);
		TextView emptyViewTitle = (TextView) findViewById(R.id.tv_no_favorites);
		emptyViewTitle.setText(getString(R.string.no_library_favorites_empty_state_title));
		TextView emptyViewSubHeader = (TextView) findViewById(R.id.tv_no_favorites_sub_header);
		emptyViewSubHeader.setText(getString(R.string.no_library_favorites_empty_state_message));
	}

	private void showContentView() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		emptyResultsView.setVisibility(View.GONE);
		noConnectionView.setVisibility(View.GONE);
	}

	private void showNoConnectionView() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		emptyResultsView.setVisibility(View.GONE);
		noConnectionView.setVisibility(View.VISIBLE);
		noConnectionView.setOnClickListener(v -> retryOnNoConnectionClick(v));
	}

	private void showEmptyView() {
		recyclerView.setVisibility(View.GONE);
		emptyResultsView.setVisibility(View.GONE);
		noConnectionView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(v -> retryOnEmptyClick(v));
	}

	private void showErrorView() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noConnectionView.setVisibility(View.GONE);
		emptyResultsView.setVisibility(View.VISIBLE);
		emptyResultsView.setOnClickListener(v -> retryOnErrorClick(v));
		emptyResultsView.updateViewToFailedToLoadResultsState();
	}

	private void showLoadingView() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noConnectionView.setVisibility(View.GONE);
		emptyResultsView.setVisibility(View.VISIBLE);
		// Clearing the listener keeps taps during loading from starting a second load;
		// showErrorView sets it back to retry.
		emptyResultsView.setOnClickListener(null);
		emptyResultsView.updateViewToLoadingState();
	}

	private void retryOnNoConnectionClick(View v) {
		loadDataAndUpdateUiTask();
	}

	private void retryOnEmptyClick(View v) {
		loadDataAndUpdateUiTask();
	}

	private void retryOnErrorClick(View v) {
		loadDataAndUpdateUiTask();
	}

	/**
	 * Steps run in order: a UI-thread state check on the current list, a background fetch, then a
	 * UI-thread refill. onSuccess skips the later steps once one faults, so an error reaches only
	 * the final continueWith.
	 */
	public Task<Void> loadDataAndUpdateUiTask() {
		return Task.forResult(articles)
				.onSuccess(onLoadStarted(), Task.UI_THREAD_EXECUTOR)
				.onSuccessTask(loadFavoritesTask(), Task.BACKGROUND_EXECUTOR)
				.onSuccess(onFavoritesLoaded(), Task.UI_THREAD_EXECUTOR)
				.continueWith(onFavoritesLoadFailed());
	}

	private Continuation<List<Article>, Void> onLoadStarted() {
		return task -> {
			// With no network, the no-connection view shows at once. Otherwise, the loading view
			// appears only while the list is empty, so on a reload the old list stays visible
			// until new results arrive.
			if (!AndroidExtensionsKt.hasNetworkConnection()) {
				showNoConnectionView();
			} else if (task.getResult().isEmpty()) {
				showLoadingView();
			}
			return null;
		};
	}

	private Continuation<Void, Task<List<Article>>> loadFavoritesTask() {
		return task -> {
			// The Void result of the previous step is ignored; getTask fetches remote favorites,
			// marks them favorite and saves them locally before returning them.
			return ArticleFavoritesController.getTask();
		};
	}

	private Continuation<List<Article>, Void> onFavoritesLoaded() {
		return task -> {
			// An empty result shows the no-connection view when offline and otherwise shows the
			// empty view with tap-to-retry.
			articles.clear();
			List<Article> favoriteList = task.getResult();
			articles.addAll(favoriteList);
			adapter.notifyDataSetChanged();
			if (!articles.isEmpty()) {
				showContentView();
			} else if (!AndroidExtensionsKt.hasNetworkConnection()) {
				showNoConnectionView();
			} else {
				showEmptyView();
			}
			return null;
		};
	}

	private Continuation<Void, Void> onFavoritesLoadFailed() {
		return task -> {
			// continueWith also runs after success, so only a faulted chain is handled. The error
			// is logged, and current connectivity picks between the no-connection and failure
			// views.
			if (task.isFaulted()) {
				Exception error = task.getError();
				LoggingUtil.logException(error);
				if (!AndroidExtensionsKt.hasNetworkConnection()) {
					showNoConnectionView();
				} else {
					showErrorView();
				}
			}
			return null;
		};
	}

}
