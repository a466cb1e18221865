/*
 * Builds a BiometricDebugViewModel for Koin from the biometric history repository and the program
 * user repository, both resolved without a qualifier from the given scope; the parameters holder
 * is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.user.ProgramUserRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricDebugViewModelFactory: Function2<Scope, ParametersHolder, BiometricDebugViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricDebugViewModel {
        val repository: BiometricHistoryRepository = scope.get()
        val userRepository: ProgramUserRepository = scope.get()
        return BiometricDebugViewModel(
            repository,
            userRepository
        )
    }
}
