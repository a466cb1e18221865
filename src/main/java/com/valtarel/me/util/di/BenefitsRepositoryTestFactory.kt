/*
 * Test counterpart of the benefits factory: it builds a BenefitsRepositoryTestImpl around the mock
 * data source, resolved by its concrete class under the "mock" qualifier.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSourceMockImpl
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryTestImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BenefitsRepositoryTestFactory : (Scope, ParametersHolder) -> BenefitsRepositoryTestImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BenefitsRepositoryTestImpl =
        BenefitsRepositoryTestImpl(
            dataSource = scope.get<BenefitsRemoteDataSourceMockImpl>(
                qualifier = named(
                    "mock",
                ),
            ),
        )
}
