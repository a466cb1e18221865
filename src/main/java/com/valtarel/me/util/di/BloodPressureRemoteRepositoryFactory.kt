/*
 * Builds the remote blood pressure repository for Koin from the blood pressure endpoint and the
 * program user repository.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.bloodpressure.BloodPressureEndpoint
import com.valtarel.me.me.bloodpressure.BloodPressureRemoteRepositoryImpl
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor parameter programUserRepository receives the ProgramUserRepository; both
 * dependencies resolve unqualified from the scope.
 */
internal object BloodPressureRemoteRepositoryFactory : (Scope, ParametersHolder) -> BloodPressureRemoteRepositoryImpl {
    /**
     * Arguments are passed by name. Reordering the constructor parameters of
     * BloodPressureRemoteRepositoryImpl leaves this call intact, but renaming them breaks it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BloodPressureRemoteRepositoryImpl =
        BloodPressureRemoteRepositoryImpl(bloodPressureEndpoint = scope.get<BloodPressureEndpoint>(), programUserRepository = scope.get<ProgramUserRepository>())
}
