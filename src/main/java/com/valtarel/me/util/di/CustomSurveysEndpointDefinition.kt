/*
 * Koin definition that looks up ApiProviders in the scope and hands back its custom surveys
 * endpoint. Resolution fails if no ApiProviders definition is loaded.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.survey.data.source.remote.CustomSurveysEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomSurveysEndpointDefinition : Function2<Scope, ParametersHolder, CustomSurveysEndPoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomSurveysEndPoint {
        return scope.get<ApiProviders>().getCustomSurveysEndPoint()
    }
}
