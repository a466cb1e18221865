/*
 * Koin definition that builds the connect-device notification dialog view model. It resolves a
 * ResourceProvider and a MobileEventLogger from the calling scope, in constructor order, and
 * ignores any injection parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectDeviceNotificationDialogViewModelDefinition : Function2<Scope, ParametersHolder, ConnectDeviceNotificationDialogViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectDeviceNotificationDialogViewModel = ConnectDeviceNotificationDialogViewModel(
        scope.get<ResourceProvider>(),
        scope.get<MobileEventLogger>()
    )
}
