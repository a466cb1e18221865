/*
 * Koin definition that builds AuthStateRepository on the SharedPreferences bound under the
 * PER_APP_PREFERENCES qualifier.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.user.AuthStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.scope.get

internal object AuthStateRepositoryDefinition : Function2<Scope, ParametersHolder, AuthStateRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthStateRepository {
        // The qualifier must match the one used where those preferences are registered. An
        // unqualified or mismatched lookup fails at resolution with no definition found.
        return AuthStateRepository(
            scope.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES")),
        )
    }
}
