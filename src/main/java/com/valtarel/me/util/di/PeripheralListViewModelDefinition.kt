/*
 * Koin definition that builds PeripheralListViewModel from four dependencies, resolved from the
 * calling scope in constructor order; injection parameters are unused.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.biometric.device.PeripheralListViewModel
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PeripheralListViewModelDefinition : Function2<Scope, ParametersHolder, PeripheralListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PeripheralListViewModel = PeripheralListViewModel(
        scope.get<ProgramUserRepository>(),
        scope.get<SharedPreferences>(named("PER_APP_PREFERENCES")),
        scope.get<MobileEventLogger>(),
        scope.get<DispatcherProvider>()
    )
}
