/*
 * Makes favorite-article network calls on an IO-dispatched coroutine scope, offering Guava futures
 * for Java callers and a suspend function for coroutine callers. Each call looks up the Retrofit
 * endpoint from Koin when it runs. Failures are logged and returned as null instead of being
 * thrown, so callers must read null as failure.
 */
package com.valtarel.me.mrc.contentLibrary.data

import com.google.common.util.concurrent.ListenableFuture
import com.valtarel.me.mrc.contentLibrary.model.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import timber.log.Timber

object ArticleFavoriteRemoteStore {
    /**
     * One scope is shared by every future started here, and all work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @JvmStatic
    fun getArticlesFuture(): ListenableFuture<List<Article>?> =
        scope.future {
            try {
                getArticles()
            } catch (e: Exception) {
                Timber.e(e, "Failed to get favorited articles")
                null
            }
        }

    @JvmStatic
    fun postArticleFuture(article: Article?): ListenableFuture<Article?> =
        scope.future { postArticle(article) }

    @JvmStatic
    fun deleteArticleFuture(article: Article): ListenableFuture<Article?> =
        scope.future { deleteArticle(article) }

    suspend fun getArticles(): List<Article>? {
        return try {
            Timber.d("calling get articles")
            getEndPoint().get()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get favorited articles")
            null
        }
    }

    private suspend fun postArticle(article: Article?): Article? {
        return try {
            Timber.d("calling post articles")
            // A null article throws at this line, and the generic Exception handler below turns
            // that into a null result.
            getEndPoint().post(ArticleBody(article!!))
        } catch (e: HttpException) {
            if (e.code() == 422) {
                // A 422 response is treated as success and the posted article is returned
                return article
            }
            Timber.e(e, "Failed to post favorited article")
            null
        } catch (e: Exception) {
            Timber.e(e, "Failed to post favorited article")
            null
        }
    }

    private suspend fun deleteArticle(article: Article): Article? {
        return try {
            Timber.d("calling delete article")
            // Returns the article from the server response, not the argument; any failure,
            // including an HTTP error status, yields null.
            getEndPoint().delete(article.id)
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete favorited article")
            null
        }
    }

    private fun getEndPoint(): ArticleEndPoint {
        // The endpoint is resolved on every call rather than cached, so Koin must have it
        // registered before any method here runs.
        return KoinJavaComponent.get(ArticleEndPoint::class.java)
    }
}
