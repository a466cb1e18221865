/*
 * Koin definition that constructs LegacyAuthAuthenticator without dependencies or parameters. It
 * is registered as a single, so every consumer shares the instance created on first lookup.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.auth.LegacyAuthAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LegacyAuthAuthenticatorDefinition : Function2<Scope, ParametersHolder, LegacyAuthAuthenticator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LegacyAuthAuthenticator {
        return LegacyAuthAuthenticator()
    }
}
