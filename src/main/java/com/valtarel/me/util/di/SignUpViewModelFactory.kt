/*
 * Builds a SignUpViewModel for Koin by resolving all nine constructor arguments from the given
 * scope; the parameters holder is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.signup.SignUpViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignUpViewModelFactory: Function2<Scope, ParametersHolder, SignUpViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignUpViewModel {
        // Each scope.get() infers its type from the named constructor parameter, and only appPrefs
        // needs a qualifier, PER_APP_PREFERENCES.
        return  SignUpViewModel(
            programUserRepository = scope.get(),
            verifyAccessCodeUseCase = scope.get(),
            checkEligibilityUseCase = scope.get(),
            populateProgramUserUseCase = scope.get(),
            registerProgramUserUseCase = scope.get(),
            enrollProgramUserUseCase = scope.get(),
            appPrefs = scope.get(named("PER_APP_PREFERENCES")),
            launchTasksNew = scope.get(),
            firebaseFeatureFlagChecker = scope.get()
        )
    }
}
