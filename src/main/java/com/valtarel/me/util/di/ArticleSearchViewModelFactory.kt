/*
 * Koin definition that builds an ArticleSearchViewModel from the ContentRepository bound in the
 * calling scope. Any parameters supplied at injection time are ignored.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.search.ArticleSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleSearchViewModelFactory : Function2<Scope, ParametersHolder, ArticleSearchViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ArticleSearchViewModel = ArticleSearchViewModel(
        repository = scope.get<ContentRepository>(null, null),
    )
}
