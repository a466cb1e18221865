/*
 * Builds the PhoenixMessagesRepository for Koin from four message data sources: a remote source, a
 * local read source, and remote and local write sources.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.dataSource.MessageReadLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageRemoteDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteRemoteDataSource
import com.valtarel.me.messaging.repository.PhoenixMessagesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhoenixMessagesRepositoryDefinition :
    (Scope, ParametersHolder) -> PhoenixMessagesRepository {
    /**
     * Arguments are passed as remote, local read, remote write, then local write, and each is
     * resolved by its own distinct type, so no qualifiers are needed.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = PhoenixMessagesRepository(
        scope.get<MessageRemoteDataSource>(),
        scope.get<MessageReadLocalDataSource>(),
        scope.get<MessageWriteRemoteDataSource>(),
        scope.get<MessageWriteLocalDataSource>()
    )
}
