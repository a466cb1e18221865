/*
 * Builds the CableMessagesRepository for Koin from an endpoint, the ProgramUserRepository and a
 * base URL provider, all resolved by type.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.messaging.repository.CableMessagesRepository
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CableMessagesRepositoryDefinition :
    (Scope, ParametersHolder) -> CableMessagesRepository {
    /**
     * Resolving ProgramUserRepository here runs ProgramUserRepositoryDefinition first if that
     * single has not been built yet.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = CableMessagesRepository(
        scope.get<CableMessagesEndpoint>(),
        scope.get<ProgramUserRepository>(),
        scope.get<BaseUrlProvider>()
    )
}
