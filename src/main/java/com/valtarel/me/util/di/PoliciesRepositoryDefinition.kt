/*
 * Koin definition that builds a PoliciesRepository with no arguments, resolving nothing from the
 * scope and ignoring the parameter holder.
 */
package com.valtarel.me.util.di

import com.valtarel.me.policies.PoliciesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PoliciesRepositoryDefinition :
    (Scope, ParametersHolder) -> PoliciesRepository {
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = PoliciesRepository()
}
