/*
 * Gives Koin a CareProgramRequestViewModel built only from scope lookups; the ParametersHolder is
 * never read, so callers need not pass anything.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.main.careprogramrequest.viewmodel.CareProgramRequestViewModel
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CareProgramRequestViewModelFactory :
    Function2<Scope, ParametersHolder, CareProgramRequestViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CareProgramRequestViewModel {
        // The qualifier string has to equal the one these preferences were registered under, since
        // an unqualified or per-user SharedPreferences is not used in their place.
        val perAppPreferences =
            scope.get<SharedPreferences>(named("PER_APP_PREFERENCES"))
        val programUserRepository = scope.get<ProgramUserRepository>()
        val featureFlagRepository = scope.get<FeatureFlagRepository>()
        return CareProgramRequestViewModel(
            sharedPreferences = perAppPreferences,
            programUserRepository = programUserRepository,
            featureFlagRepository = featureFlagRepository
        )
    }
}
