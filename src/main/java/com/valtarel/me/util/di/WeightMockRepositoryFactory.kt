/*
 * Returns a WeightMockRepository without touching the scope or the parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.repository.WeightMockRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WeightMockRepositoryFactory : (Scope, ParametersHolder) -> WeightMockRepository {
    /**
     * Like BloodPressureMockRepositoryFactory, this has no dependencies and constructs one new
     * instance per invocation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WeightMockRepository = WeightMockRepository()
}
