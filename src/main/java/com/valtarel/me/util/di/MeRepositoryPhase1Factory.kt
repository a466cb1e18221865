/*
 * Produces a MeRepositoryPhase1Impl whose only dependency is the Me data source bound under the
 * "remote" qualifier.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.datasource.MeRemoteDataSource
import com.valtarel.me.me.repository.MeRepositoryPhase1Impl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MeRepositoryPhase1Factory : (Scope, ParametersHolder) -> MeRepositoryPhase1Impl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeRepositoryPhase1Impl =
        MeRepositoryPhase1Impl(
            dataSource = scope.get<MeRemoteDataSource>(
                qualifier = named(
                    "remote",
                ),
            ),
        )
}
