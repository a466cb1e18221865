/*
 * Keeps a local cache of care content and sub articles in step with a remote store, and serves
 * search over both. refreshContent fetches the content list and replaces the content table. It
 * then loads each item's page with Jsoup to build sub article rows from the page body and its
 * links, and finally adds favorites as extra sub articles. Local search reads the sub article
 * table through the dao, while getSearchResults asks the remote store and turns its two result
 * lists into sub articles. Both search paths pass results through interleaveByContentType so care
 * program and on demand entries alternate.
 */
package com.valtarel.me.mrc.contentLibrary.data

import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.contentLibrary.model.ParseableSearchContent
import com.valtarel.me.mrc.contentLibrary.model.SelfServiceContent
import com.valtarel.me.mrc.contentLibrary.model.SubArticle
import com.valtarel.me.mrc.contentLibrary.model.toDatabaseModel
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.di.catchWithSQLiteCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.jsoup.Jsoup
import timber.log.Timber

class ContentRepository(
    private val dao: ContentDao,
    private val remoteStore: ContentRemoteStore,
    private val dispatcherProvider: DispatcherProvider,
    private val clearAppDataUseCase: ClearAppDataUseCase
) {
    /** Returns the cached content transformed to domain objects. */
    suspend fun getContent(): Flow<List<CareContent>> =
        withContext(dispatcherProvider.io()) {
            // The withContext only covers building the flow; because the flow is cold, the query
            // runs on whichever context collects it. The final catch logs the error and ends the
            // flow without emitting further lists.
            dao.getContent()
                .catchWithSQLiteCheck(clearAppDataUseCase)
                .map { dbs -> dbs.map { it.asDomainModel() } }
                .catch { e -> Timber.e(e) }
    }

    /**
     * Outcome of refreshContent: Empty versus Success depends only on the fetched content list, so
     * favorites alone still yield Empty, and an exception at any step yields Error.
     */
    sealed class Result {
        class Success(val value: List<CareContent>) : Result()
        object Empty : Result()
        object Error : Result()
    }

    /** Fetches the content from the remote store and rebuilds the content and sub article caches from it.
     * May result in many network calls if the content is large.
     */
    suspend fun refreshContent(): Result =
        try {
            withContext(dispatcherProvider.io()) {
                Timber.d("Refreshing user content items")

                // Fetch from remote API
                val content = remoteStore.fetchContent()

                // Refresh ContentDao cache
                dao.clearContent()
                // The table is cleared before inserting so items removed remotely do not linger;
                // if the insert throws, the cache stays empty and the call returns Error.
                dao.insertAllContent(content.map { it.toDatabaseModel() })

                // Refresh subArticles cache (scraping content could take a while)
                dao.clearSubArticles()
                // Makes one blocking HTTP request per content item, one after another; items that
                // fail to load or parse are skipped instead of failing the refresh.
                scrapeAndInsertSubArticles(content)

                // Add in favorites too
                val favorites = withContext(Dispatchers.IO) {
                    // A null reply from the favorites store is treated as an empty list; favorites
                    // go into the sub article table that was just cleared and refilled by
                    // scraping.
                    ArticleFavoriteRemoteStore.getArticles()
                } ?: emptyList()
                // A favorite without a url throws inside this call, and the outer catch turns that
                // into Result.Error after content has already been rewritten.
                insertFavoritesAsSubArticles(favorites)

                // Results are dependent on if data is present
                if (content.isEmpty()) Result.Empty else Result.Success(content)
            }
        } catch (e: Exception) {
            Timber.e("ContentRepository refreshContent " + e.message)
            Result.Error
        }

    /**
     * Starts as null and clearContent resets it to null; getSubArticlesFlow exposes it read-only
     * through subArticles.
     */
    private val mutableSubArticles: MutableStateFlow<List<SubArticle>?> = MutableStateFlow(null)
    private val subArticles: StateFlow<List<SubArticle>?> = mutableSubArticles

    fun clearContent() {
        mutableSubArticles.value = null
    }

    /**
     * Returns a [StateFlow] holding the current sub articles, or null when they have been cleared.
     */
    fun getSubArticlesFlow(): StateFlow<List<SubArticle>?> {
        return subArticles
    }

    /**
     * Scrapes the HTML of each item in the given [contentItems] for sub articles and stores them in the cache.
     */
    private fun scrapeAndInsertSubArticles(contentItems: List<CareContent>) {
        val start = System.currentTimeMillis()

        val subArticles = mutableListOf<SubArticle>()
        contentItems.forEach { contentItem ->
            try {
                val document = Jsoup.connect(contentItem.url).get()
                // If the page has no element with the entry-content id, the !! throws and the
                // whole item, header entry included, is skipped by the catch below.
                val entryContent = document.body().getElementById(ENTRY_CONTENT_ID)!!

                // Put the article itself in
                subArticles.add(
                    SubArticle(
                        url = contentItem.url,
                        headerContentId = contentItem.id,
                        title = document.title(),
                        searchableText = entryContent.text(),
                        contentType = contentItem.contentTypeOf()
                    )
                )
                // Add sub-links
                entryContent.select(LINK_TAG).forEach { link ->
                    if (link.hasAttr(LINK_ATTRIBUTE)) {
                        // Each anchor with an href becomes a sub article tied to the parent item's
                        // id, searchable by the text of the anchor's parent element. An anchor
                        // without a parent throws, which skips that item's remaining links but
                        // keeps entries already added.
                        subArticles.add(SubArticle(
                            url = link.attr(LINK_ATTRIBUTE),
                            headerContentId = contentItem.id,
                            title = link.getElementsByAttribute(LINK_ATTRIBUTE).text(),
                            searchableText = link.parent()!!.text(),
                            contentType = contentItem.contentTypeOf()
                        ))
                    }
                }
            } catch (e: Exception) {
                Timber.w(e, "Unable to parse ${contentItem.url}")
            }
        }

        val end = System.currentTimeMillis()
        // Integer division by 1000 means a run shorter than a second logs 0 seconds.
        Timber.d("Parsing time for ${subArticles.size} subArticles: ${(end - start) / 1000} seconds")
        // Write it into the cache for caller use
        dao.insertSubArticles(subArticles.toList())
    }

    /** Searches the cached [SubArticle]s for the given [query] string. */
    fun searchSubArticles(query: String): Flow<List<SubArticle>> =
        dao.searchSubArticles(query)
            .map { interleaveByContentType(it) }
            .catch { e ->
                Timber.e(e, "Failed to search sub articles")
            }

    /**
     * page goes straight to the remote store, and a null care or self service list counts as
     * empty. Any exception, network failures included, is logged and wrapped in RepositoryError
     * instead of being thrown.
     */
    suspend fun getSearchResults(query: String, page: Int = 0): RepositoryResponse<List<SubArticle>> {
        return try {
            withContext(Dispatchers.IO) {
                val searchResults = remoteStore.searchContent(query, page = page)
                val careContent = searchResults.careContent?.let { items -> toSubArticles(items) } ?: emptyList()
                val onDemandContent = searchResults.selfServiceContent?.let { items -> toSubArticles(items) } ?: emptyList()
                val results = careContent + onDemandContent
                val reshuffledResults = interleaveByContentType(results)
                RepositoryResponse.RepositorySuccess(reshuffledResults)
            }
        } catch (e: Exception) {
            Timber.e(e, "failed to get results from https://api.staging.example/api/v3/contents?search=$query")
            RepositoryResponse.RepositoryError<List<SubArticle>>(e)
        }
    }

    // If we have the results as lists when performing a search, lets mix them together so that they are interleaved in order.
    private fun interleaveByContentType(list: List<SubArticle>): List<SubArticle> {
        // Items with any other content type are dropped. For example, care [c1, c2, c3] and on
        // demand [o1] give c1, o1, c2, c3.
        val careList = list.filter { it.contentType.contentEquals("care_program") }.toList()
        val onDemandList = list.filter { it.contentType.contentEquals("on_demand") }.toList()

        val result = mutableListOf<SubArticle>()
        val careIterator = careList.iterator()
        val onDemandIterator = onDemandList.iterator()
        // Each pass adds at least one item while the total is unmet, so the loop ends once both
        // iterators are drained.
        while (result.size < careList.size + onDemandList.size) {
            if (careIterator.hasNext()) {
                result.add(careIterator.next())
            }
            if (onDemandIterator.hasNext()) {
                result.add(onDemandIterator.next())
            }
        }
        return result
    }

    // Convert the search results into a more workable list of subArticles
    private fun toSubArticles(contentItems: List<ParseableSearchContent>): List<SubArticle> {
        val start = System.currentTimeMillis()

        val subArticles = mutableListOf<SubArticle>()
        contentItems.forEach { contentItem ->
            try {
                // Search results are used only by title here, so the title doubles as the
                // searchable text.
                val bodyText: String = contentItem.title
                val contentType = contentItem.contentTypeOf()
                subArticles.add(
                    SubArticle(
                        url = contentItem.url,
                        headerContentId = contentItem.id,
                        title = contentItem.title,
                        searchableText = bodyText,
                        contentType = contentType
                    )
                )
            } catch (e: Exception) {
                Timber.w(e, "Unable to parse ${contentItem.url}")
            }
        }
        val end = System.currentTimeMillis()
        Timber.d("Parsing time for ${subArticles.size} subArticles: ${(end - start) / 1000} seconds")
        return subArticles
    }

    /**
     * The returned strings are the ones interleaveByContentType filters on; anything that is not
     * SelfServiceContent, CareContent included, counts as care program.
     */
    private fun ParseableSearchContent.contentTypeOf(): String {
        return when (this) {
            is SelfServiceContent -> "on_demand"
            else -> "care_program"
        }
    }

    fun insertFavoritesAsSubArticles(articles: List<Article>) {
        // Favorites always count as care program; a missing id becomes NO_ID and a missing title
        // an empty string.
        val subArticles = articles.map { favorite ->
            SubArticle(
                url = favorite.url!!,
                headerContentId = favorite.id ?: NO_ID,
                title = favorite.title ?: "",
                searchableText = favorite.title ?: "",
                contentType = "care_program"
            )
        }
        dao.insertSubArticles(subArticles)
    }

    companion object {
        private const val ENTRY_CONTENT_ID = "entry-content"
        private const val LINK_TAG = "a"
        private const val LINK_ATTRIBUTE = "href"
        /**
         * Header id stored for favorites whose id is null.
         */
        private const val NO_ID = -1L
    }
}
