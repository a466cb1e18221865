/*
 * Wires the remote weight repository from the weight endpoint and the program user repository, in
 * the same structure as the blood pressure remote factory.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightEndpoint
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightRemoteRepositoryImpl
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As with blood pressure, programUserRepository is filled with the ProgramUserRepository; both lookups are
 * unqualified.
 */
internal object WeightRemoteRepositoryFactory : (Scope, ParametersHolder) -> WeightRemoteRepositoryImpl {
    /**
     * Here the endpoint argument is named `endpoint`, while the blood pressure factory uses
     * `bloodPressureEndpoint`. Each named argument must follow its own constructor's parameter
     * names.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WeightRemoteRepositoryImpl =
        WeightRemoteRepositoryImpl(endpoint = scope.get<WeightEndpoint>(), programUserRepository = scope.get<ProgramUserRepository>())
}
