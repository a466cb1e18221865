/*
 * Koin definition that builds a ProfileViewModel from the program user repository and the
 * biometric history repository. Both are resolved by type, without qualifiers, from the calling
 * scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.me.ProfileViewModel
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel = ProfileViewModel(
        programUserRepository = scope.get<ProgramUserRepository>(null, null),
        biometricHistoryRepository = scope.get<BiometricHistoryRepository>(null, null),
    )
}
