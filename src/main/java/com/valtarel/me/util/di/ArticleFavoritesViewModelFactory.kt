/*
 * Builds an ArticleFavoritesViewModel for Koin by resolving a ContentRepository and a
 * DispatcherProvider from the calling scope. The object implements Function2<Scope,
 * ParametersHolder, T>, which is the shape Koin expects for a definition, so it can be registered
 * directly.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.favorites.ArticleFavoritesViewModel
import com.valtarel.me.util.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleFavoritesViewModelFactory : Function2<Scope, ParametersHolder,
    ArticleFavoritesViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ArticleFavoritesViewModel =
        ArticleFavoritesViewModel(
            repository = scope.get<ContentRepository>(null, null),
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
        )
}
