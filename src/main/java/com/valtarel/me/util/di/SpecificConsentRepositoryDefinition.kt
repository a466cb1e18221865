/*
 * Builds the SpecificConsentRepository for Koin from remote and local consent sources and the
 * unqualified SharedPreferences binding.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.policies.SpecificConsentLocalDataSource
import com.valtarel.me.policies.SpecificConsentRemoteDataSource
import com.valtarel.me.policies.SpecificConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpecificConsentRepositoryDefinition :
    (Scope, ParametersHolder) -> SpecificConsentRepository {
    /**
     * The block body binds both sources to locals before construction, and the parameter holder is
     * unused.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ): SpecificConsentRepository {
        // Resolved local first, but the repository takes the remote source first
        val localDataSource = scope.get<SpecificConsentLocalDataSource>()
        val remoteDataSource = scope.get<SpecificConsentRemoteDataSource>()
        // This SharedPreferences is the same unqualified binding that
        // ProgramUserRepositoryDefinition receives, not the PER_APP_PREFERENCES store.
        return SpecificConsentRepository(
            remoteDataSource, localDataSource, scope.get<SharedPreferences>()
        )
    }
}
