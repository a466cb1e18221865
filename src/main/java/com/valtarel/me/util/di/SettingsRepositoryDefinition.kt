/*
 * Koin definition that builds a SettingsRepository with no constructor arguments; nothing is
 * resolved from the scope and parameters are ignored.
 */
package com.valtarel.me.util.di

import com.valtarel.me.settings.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsRepositoryDefinition :
    (Scope, ParametersHolder) -> SettingsRepository {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = SettingsRepository()
}
