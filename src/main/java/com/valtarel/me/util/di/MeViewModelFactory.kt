/*
 * Builds the MeViewModel from ten dependencies taken out of the Koin scope and ignores any passed
 * parameters. Three dependencies are looked up under a qualifier: the mock and remote
 * repositories, and the health topics repository, which also uses the "remote" binding.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.viewmodel.MeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MeViewModelFactory : (Scope, ParametersHolder) -> MeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MeViewModel {
        return MeViewModel(
            mockRepository = scope.get(named("mock")),
            remoteRepository = scope.get(named("remote")),
            featureFlagRepository = scope.get(),
            firebaseFlagChecker = scope.get(),
            programUserRepository = scope.get(),
            mobileEventLogger = scope.get(),
            sortOrderRepository = scope.get(),
            widgetSorter = scope.get(),
            healthTopicsRepository = scope.get(named("remote")),
            wellframeApiRepository = scope.get(),
        )
    }
}
