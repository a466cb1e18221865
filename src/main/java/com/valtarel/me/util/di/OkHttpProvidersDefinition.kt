/*
 * Koin definition that builds OkHttpProviders from the application context, the per-app
 * SharedPreferences and the Firebase flag checker, all resolved from the scope.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.networking.OkHttpProviders
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OkHttpProvidersDefinition : Function2<Scope, ParametersHolder, OkHttpProviders> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpProviders {
        // Resolution throws if no androidContext was set at startup or if either injected
        // dependency has no loaded definition.
        return OkHttpProviders(
            scope.androidContext(),
            scope.get<SharedPreferences>(qualifier = named("PER_APP_PREFERENCES")),
            scope.get<FirebaseFlagChecker>(),
        )
    }
}
