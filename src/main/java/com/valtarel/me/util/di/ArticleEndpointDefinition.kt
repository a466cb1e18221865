/*
 * Koin definition that resolves the shared ApiProviders from the scope and returns the article
 * endpoint obtained from it. Injection parameters are ignored.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ArticleEndPoint
import com.valtarel.me.networking.ApiProviders
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleEndpointDefinition : Function2<Scope, ParametersHolder, ArticleEndPoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleEndPoint {
        return scope.get<ApiProviders>().getArticleEndPoint()
    }
}
