/*
 * Builds the NotificationSettingsRepository for Koin around one endpoint resolved from the scope,
 * and the parameter holder is unused.
 */
package com.valtarel.me.util.di

import com.valtarel.me.settings.datasource.NotificationSettingsEndpoint
import com.valtarel.me.settings.repository.NotificationSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationSettingsRepositoryDefinition :
    (Scope, ParametersHolder) -> NotificationSettingsRepository {
    /**
     * Registered as a single, so Koin runs this once and reuses the result.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = NotificationSettingsRepository(
        scope.get<NotificationSettingsEndpoint>()
    )
}
