/*
 * Builds a SecurityPromptViewModel for Koin, taking user preferences from the user session scope
 * and both app preferences and the Firebase flag checker from the given scope; the parameters
 * holder is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.security.SecurityPromptViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SecurityPromptViewModelFactory: Function2<Scope, ParametersHolder, SecurityPromptViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecurityPromptViewModel {
        val userSessionScope = getUserSessionScope()

        return SecurityPromptViewModel(
            userPrefs = userSessionScope.get(named("PER_USER_PREFERENCES")),
            appPrefs = scope.get(named("PER_APP_PREFERENCES")),
            firebaseFlagChecker = scope.get(),
        )
    }
}
