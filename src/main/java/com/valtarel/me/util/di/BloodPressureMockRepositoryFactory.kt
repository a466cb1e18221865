/*
 * Returns a BloodPressureMockRepository that has no dependencies. Neither the scope nor the
 * parameters are read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.repository.BloodPressureMockRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BloodPressureMockRepositoryFactory : (Scope, ParametersHolder) -> BloodPressureMockRepository {
    /**
     * Each call to invoke constructs a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BloodPressureMockRepository =
        BloodPressureMockRepository()
}
