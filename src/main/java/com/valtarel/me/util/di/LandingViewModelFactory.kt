/*
 * Builds a LandingViewModel around the SharedPreferences registered under the PER_APP_PREFERENCES
 * qualifier.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.appLaunch.landing.LandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class LandingViewModelFactory private constructor() :
    (Scope, ParametersHolder) -> LandingViewModel {

    companion object {
        val instance = LandingViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): LandingViewModel {
        // The qualifier is required. An unqualified SharedPreferences definition would not match,
        // and the lookup would fail when the view model is created.
        return LandingViewModel(scope.get<SharedPreferences>(named("PER_APP_PREFERENCES")))
    }

}
