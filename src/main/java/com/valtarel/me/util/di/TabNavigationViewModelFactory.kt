/*
 * Creates a TabNavigationViewModel for Koin from the Android context, a message-count use case,
 * the app-wide preferences and the instructions repository, all taken from the scope. The
 * parameters holder is ignored.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.androidsdk.repository.InstructionsRepository
import com.valtarel.me.main.TabNavigationViewModel
import com.valtarel.me.main.UpdateMessageCountUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TabNavigationViewModelFactory : Function2<Scope, ParametersHolder, TabNavigationViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TabNavigationViewModel {
        // androidContext works only if the Koin application was started with an Android context
        // registered; otherwise this call throws before any other lookup runs.
        val androidContext = scope.androidContext()
        val updateMessageCountUseCase = scope.get<UpdateMessageCountUseCase>()
        val perAppPreferences = scope.get<SharedPreferences>(named("PER_APP_PREFERENCES"))
        val instructionsRepository = scope.get<InstructionsRepository>()

        return TabNavigationViewModel(
            androidContext = androidContext,
            updateMessageCountUseCase = updateMessageCountUseCase,
            perApplicationPreferences = perAppPreferences,
            instructionsRepository = instructionsRepository,
        )
    }
}
