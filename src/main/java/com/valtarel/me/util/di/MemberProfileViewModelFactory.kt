/*
 * Assembles a MemberProfileViewModel for Koin from dependencies resolved in the scope, ignoring
 * any passed parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.signup.StatesOfResidence
import com.valtarel.me.signup.ui.MemberProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MemberProfileViewModelFactory : (Scope, ParametersHolder) -> MemberProfileViewModel {
    /**
     * Four of the six arguments come from unqualified bindings. If the named preferences binding
     * is missing from the scope, Koin's get throws and no ViewModel is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MemberProfileViewModel {
        // The states list is the StatesOfResidence object, and the preferences must come from the
        // "PER_APP_PREFERENCES" binding.
        return MemberProfileViewModel(
            resourceProvider = scope.get(),
            programUserRepository = scope.get(),
            phoneNumberUtil = scope.get(),
            timeUtil = scope.get(),
            statesOfResidence = StatesOfResidence,
            appPrefs = scope.get(named("PER_APP_PREFERENCES"))
        )
    }
}
