/*
 * Builds the OAuthConfigRepository for Koin from the PER_APP_PREFERENCES store and the OAuth
 * config endpoint.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.user.OAuthConfigEndpoint
import com.valtarel.me.user.OAuthConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OAuthConfigRepositoryDefinition :
    (Scope, ParametersHolder) -> OAuthConfigRepository {
    /**
     * The named qualifier is needed because an unqualified get<SharedPreferences>() would resolve
     * the separate binding that ProgramUserRepositoryDefinition uses.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = OAuthConfigRepository(
        scope.get<SharedPreferences>(
            named(
                "PER_APP_PREFERENCES"
            )
        ),
        scope.get<OAuthConfigEndpoint>()
    )
}
