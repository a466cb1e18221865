/*
 * Creates a SignupOneClickViewModel for Koin from five dependencies resolved in the scope,
 * ignoring passed parameters. As in the member profile factory, the preferences come from the
 * "PER_APP_PREFERENCES" binding, and the other four use unqualified bindings by type.
 */
package com.valtarel.me.util.di

import com.valtarel.me.signup.debug.SignupOneClickViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignupOneClickViewModelFactory : (Scope, ParametersHolder) -> SignupOneClickViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignupOneClickViewModel {
        return SignupOneClickViewModel(
            programUserEndPoint = scope.get(),
            programUserRepository = scope.get(),
            timeUtil = scope.get(),
            appPrefs = scope.get(named("PER_APP_PREFERENCES")),
            launchTasksNew = scope.get()
        )
    }
}
