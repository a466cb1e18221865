/*
 * Supplies NotificationSettingsEndpoint to Koin by resolving ApiProviders from the scope and
 * returning the endpoint it builds.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.settings.datasource.NotificationSettingsEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationSettingsEndpointDefinition : Function2<Scope, ParametersHolder, NotificationSettingsEndpoint> {
    /**
     * Call-site parameters are unused, and this fails unless ApiProviders is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationSettingsEndpoint {
        return scope.get<ApiProviders>().getNotificationSettingsEndpoint()
    }
}
