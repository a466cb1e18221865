/*
 * Creates the mock Me repository. Its data source comes from the scope under the "mock" qualifier,
 * while the blood pressure and weight mocks are constructed directly.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.datasource.MeRemoteDataSourceMockImpl
import com.valtarel.me.me.repository.BloodPressureMockRepository
import com.valtarel.me.me.repository.MeRepositoryMockImpl
import com.valtarel.me.me.repository.WeightMockRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MeRepositoryMockFactory : (Scope, ParametersHolder) -> MeRepositoryMockImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeRepositoryMockImpl =
        MeRepositoryMockImpl(
            dataSource = scope.get<MeRemoteDataSourceMockImpl>(
                qualifier = named(
                    "mock",
                ),
            ),
            bloodPressureMockRepository = BloodPressureMockRepository(),
            weightMockRepository = WeightMockRepository(),
        )
}
