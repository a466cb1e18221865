/*
 * Hands a favorited article, retitled with the page title it was shown under, to the repository's
 * insertFavoritesAsSubArticles on a background coroutine.
 */
package com.valtarel.me.mrc.contentLibrary.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.util.DispatcherProvider
import kotlinx.coroutines.launch

class ArticleFavoritesViewModel(
    private val repository: ContentRepository,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {
 	fun saveFavoritesToSearchableContent(
        favoritedArticle: Article,
        pageTitle: String?
    ) {
        // copy leaves the caller's article untouched, and a null pageTitle gives the copy a null
        // title.
        val subArticle = favoritedArticle.copy(title = pageTitle)
        // viewModelScope cancels this insert when the ViewModel is cleared, and the function
        // returns before the insert finishes.
        viewModelScope.launch(dispatcherProvider.io()) {
            repository.insertFavoritesAsSubArticles(listOf(subArticle))
        }
    }
}
