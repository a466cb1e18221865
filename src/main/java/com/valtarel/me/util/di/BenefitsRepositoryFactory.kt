/*
 * Creates a BenefitsRepositoryImpl for Koin around the benefits data source registered under the
 * "remote" qualifier. Call parameters are not used.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSource
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BenefitsRepositoryFactory : (Scope, ParametersHolder) -> BenefitsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BenefitsRepositoryImpl =
        BenefitsRepositoryImpl(
            dataSource = scope.get<BenefitsRemoteDataSource>(
                qualifier = named(
                    "remote",
                ),
            ),
        )
}
