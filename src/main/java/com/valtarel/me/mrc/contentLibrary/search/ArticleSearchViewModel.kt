/*
 * Exposes article search in two ways that share viewModelScope, so all their work stops when the
 * ViewModel is cleared. search builds a paged Flow backed by ArticleSearchPagingSource.
 * searchArticles and clearSearchResults launch repository calls, and the collector started in init
 * republishes the repository's sub-article list through currentSearchResultsEvent.
 */
package com.valtarel.me.mrc.contentLibrary.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.valtarel.me.mrc.contentLibrary.data.ArticleSearchPagingSource
import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.model.SubArticle
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

class ArticleSearchViewModel(private val repository: ContentRepository) : ViewModel() {

    val currentSearchResultsEvent = SingleLiveEvent<List<SubArticle>>()

    /**
     * Each call builds a new Pager that loads pages of 30 and asks for the next page within 5
     * items of the end. cachedIn keeps loaded pages across re-collection within viewModelScope.
     */
    fun search(query: String): Flow<PagingData<SubArticle>> {
        return Pager(
            PagingConfig(
                pageSize = 30,
                prefetchDistance = 5
            ),
            pagingSourceFactory = { ArticleSearchPagingSource(repository, query) }
        ).flow
            .cachedIn(viewModelScope)
            .cancellable()
    }

    /**
     * The call's result is discarded, so callers see results only if the repository's sub-article
     * flow emits them.
     */
    fun searchArticles(query: String) {
        viewModelScope.launch {
            repository.getSearchResults(query)
        }
    }

    fun clearSearchResults() {
        viewModelScope.launch {
            repository.clearContent()
        }
    }

    init {
        viewModelScope.launch {
            repository.getSubArticlesFlow().collect { list ->
                list?.let {
                    currentSearchResultsEvent.value = it
                }
            }
        }
    }
}
