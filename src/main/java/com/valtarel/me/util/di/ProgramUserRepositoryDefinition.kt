/*
 * Builds the ProgramUserRepository for Koin from local and remote user stores, a session endpoint,
 * the authenticated API, a Firebase flag checker and SharedPreferences.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.networking.UserSessionEndPoint
import com.valtarel.me.user.ProgramUserLocalStore
import com.valtarel.me.user.ProgramUserRemoteStore
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgramUserRepositoryDefinition :
    (Scope, ParametersHolder) -> ProgramUserRepository {
    /**
     * The SharedPreferences here is the unqualified binding, not the PER_APP_PREFERENCES store,
     * and CableMessagesRepositoryDefinition depends on the single this produces.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = ProgramUserRepository(
        scope.get<ProgramUserLocalStore>(),
        scope.get<ProgramUserRemoteStore>(),
        scope.get<UserSessionEndPoint>(),
        scope.get<AuthenticatedWellframeApi>(),
        scope.get<FirebaseFlagChecker>(),
        scope.get<SharedPreferences>()
    )
}
