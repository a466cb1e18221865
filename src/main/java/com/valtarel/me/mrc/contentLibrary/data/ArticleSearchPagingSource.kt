/*
 * Pages search results for one fixed query through the repository, using zero-based page numbers
 * as keys and loading forward only. Paging stops when a page returns fewer than 30 items.
 */
package com.valtarel.me.mrc.contentLibrary.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.contentLibrary.model.SubArticle

class ArticleSearchPagingSource(
    private val contentRepository: ContentRepository,
    private val query: String
) : PagingSource<Int, SubArticle>() {
    override fun getRefreshKey(state: PagingState<Int, SubArticle>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Because load always sets prevKey to null, nextKey decides the result: a closest page
            // with nextKey 3 refreshes from page 2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubArticle> {
        val page = params.key ?: 0
        val response = contentRepository.getSearchResults(query, page)
        return when (response) {
            is RepositoryResponse.RepositorySuccess -> {
                LoadResult.Page(
                    data = response.value,
                    prevKey = null,
                    nextKey = if (response.value.isLastPage()) null else page + 1
                )
            }
            is RepositoryResponse.RepositoryError -> {
                LoadResult.Error(response.exception)
            }
        }
    }

    // True when fewer than 30 results came back, i.e. there is no further page
    private fun List<SubArticle>.isLastPage(): Boolean = size < 30
}
