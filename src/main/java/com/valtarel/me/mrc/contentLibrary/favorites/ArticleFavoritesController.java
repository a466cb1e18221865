package com.valtarel.me.mrc.contentLibrary.favorites;

import androidx.annotation.NonNull;

import bolts.Capture;
import bolts.Task;

import com.google.common.util.concurrent.ListenableFuture;
import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.data.ArticleFavoriteLocalStore;
import com.valtarel.me.mrc.contentLibrary.data.ArticleFavoriteRemoteStore;
import com.valtarel.me.mrc.contentLibrary.model.Article;
import com.valtarel.me.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the favorites in local storage in step with the remote store.
 */
public class ArticleFavoritesController {

	/**
	 * Sync the favorite articles from remote storage into local storage
	 * and return the final list of favorites.
	 */
	public static Task<List<Article>> getTask() {
		// The first step yields a future; get() inside the sync blocks until the remote list
		// arrives.
		return Task.callInBackground(ArticleFavoriteRemoteStore::getArticlesFuture)
				.onSuccess(task -> syncFavoritesFromRemote(task));
	}

	/** Check local storage to find a favorite article matching webpage metadata */
	public static Task<Article> getTask(@NonNull final WebpageMetadata webpageMetadata) {
		return Task.callInBackground(ArticleFavoriteLocalStore::get)
				.onSuccess(task -> findArticleForMetadata(webpageMetadata, task));
	}

	/**
	 * 1. Retrieves the list of favorite articles from local storage.
	 * 2. Searches for the article with given url to delete.
	 * 3. Requests its deletion from remote storage.
	 * 4. Stores the list of favorite articles in local storage with the
	 * article removed.
	 */
	public static Task<Void> deleteTask(final String articleUrl) {
		// Holds the full local list, because later steps receive only the previous step's result.
		Capture<List<Article>> currentArticleListCapture = new Capture<>();
		return Task.callInBackground(ArticleFavoriteLocalStore::get)
				.onSuccess(task -> findArticleFromTask(currentArticleListCapture, articleUrl, task))
				.onSuccess(task -> deleteRemoteArticle(task))
				.onSuccess(task -> removeArticleFromList(currentArticleListCapture, articleUrl, task))
				.onSuccess(task -> saveFavoritesAfterDelete(task));
	}

	/**
	 * Returns the first article whose URL matches, or null. url must be non-null; articles with a
	 * null URL never match.
	 */
	private static Article findArticleByUrl(List<Article> articleList, String url) {
		for (Article article : articleList) {
			if (url.equals(article.getUrl())) {
				return article;
			}
		}
		return null;
	}

	private static Void markAllFavorite(List<Article> articles) {
		for (Article article : articles) {
			article.setFavorite(true);
		}
		return null;
	}

	private static Article findArticleFromTask(Capture<List<Article>> currentArticleListCapture, String articleUrl, Task<List<Article>> task) throws Exception {
		currentArticleListCapture.set(task.getResult());
		return findArticleByUrl(task.getResult(), articleUrl);
	}

	private static ListenableFuture deleteRemoteArticle(Task<Article> task) throws Exception {
		return ArticleFavoriteRemoteStore.deleteArticleFuture(task.getResult());
	}

	/**
	 * Waits for the remote delete; a failed delete (null result) fails the task and keeps the
	 * article. Otherwise the list is rebuilt from the captured local list.
	 */
	private static List<Article> removeArticleFromList(Capture<List<Article>> currentArticleListCapture, String articleUrl, Task task) throws Exception {
		if (((ListenableFuture) task.getResult()).get() == null) {
			throw new Exception("Failed to delete favorited article");
		}
		return excludeArticleByUrl(currentArticleListCapture.get(), articleUrl);
	}

	private static Void saveFavoritesAfterDelete(Task<List<Article>> task) throws Exception {
		return ArticleFavoriteLocalStore.put(task.getResult());
	}

	/**
	 * 1. Posts the article to remote storage.
	 * 2. Marks the posted article as favorite.
	 * 3. Retrieves the list of favorite articles from local storage.
	 * 4. Stores the list of favorite articles in local storage with the
	 * posted article added.
	 */
	public static Task<Void> postTask(final Article article) {
		// Holds the article returned by the remote post so it is still available after the local
		// list is fetched.
		Capture<Article> postedArticleCapture = new Capture<>();
		return Task.callInBackground(() -> postRemoteArticle(article))
				.onSuccess(task -> markPostedFavorite(postedArticleCapture, task))
				.onSuccess(task -> addArticleToList(postedArticleCapture, task))
				.onSuccess(task -> saveFavoritesAfterPost(task));
	}


	/**
	 * The remote list replaces the local list entirely. Articles are marked favorite before being
	 * saved, so the stored copies carry the flag. Each get() returns the same completed result.
	 */
	private static List<Article> syncFavoritesFromRemote(Task task) throws Exception {
		markAllFavorite((List<Article>) ((ListenableFuture) task.getResult()).get());
		ArticleFavoriteLocalStore.put((List<Article>) ((ListenableFuture) task.getResult()).get());
		return (List<Article>) ((ListenableFuture) task.getResult()).get();
	}

	private static Article findArticleForMetadata(WebpageMetadata metadata, Task task) throws Exception {
		return findArticleByUrl((List<Article>) task.getResult(), metadata.getUrl());
	}

	private static ListenableFuture postRemoteArticle(Article article) throws Exception {
		return ArticleFavoriteRemoteStore.postArticleFuture(article);
	}

	private static List<Article> markPostedFavorite(Capture postedArticleCapture, Task task) throws Exception {
		Article articleWithId = (Article) ((ListenableFuture) task.getResult()).get();
		articleWithId.setFavorite(true);
		postedArticleCapture.set(articleWithId);
		return ArticleFavoriteLocalStore.get();
	}

	private static List addArticleToList(Capture<Article> postedArticleCapture, Task<List<Article>> task) throws Exception {
		return ListUtil.add(task.getResult(), postedArticleCapture.get());
	}

	private static Void saveFavoritesAfterPost(Task task) throws Exception {
		return ArticleFavoriteLocalStore.put((List<Article>) task.getResult());
	}

	/**
	 * Builds a new list, so the fixed-size list from local storage is never modified. Every entry
	 * with that URL is dropped, not just the first.
	 */
	private static List<Article> excludeArticleByUrl(List<Article> articleList, String url) {
		List<Article> articleListToReturn = new ArrayList<>();
		for (Article article : articleList) {
			if (!article.getUrl().equals(url)) {
				articleListToReturn.add(article);
			}
		}
		return articleListToReturn;
	}

}
