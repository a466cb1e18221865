/*
 * Builds an OpenSourcePolicyViewModel for Koin by taking only a ResourceProvider from the scope,
 * and nothing is read from the caller's parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.policies.ui.OpenSourcePolicyViewModel
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenSourcePolicyViewModelFactory : Function2<Scope, ParametersHolder, OpenSourcePolicyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenSourcePolicyViewModel {
        return OpenSourcePolicyViewModel(resourceProvider = scope.get<ResourceProvider>())
    }
}
