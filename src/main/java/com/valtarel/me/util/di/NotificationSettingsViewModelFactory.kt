/*
 * Creates a NotificationSettingsViewModel, resolving its preferences and settings repository from
 * the scope's default bindings. Unlike the member profile factory, this factory asks for the
 * preferences without a qualifier.
 */
package com.valtarel.me.util.di

import com.valtarel.me.settings.NotificationSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationSettingsViewModelFactory : (Scope, ParametersHolder) -> NotificationSettingsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationSettingsViewModel {
        return NotificationSettingsViewModel(
            appPrefs = scope.get(),
            notificationSettingsRepository = scope.get()
        )
    }
}
