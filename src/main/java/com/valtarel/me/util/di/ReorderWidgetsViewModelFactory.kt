/*
 * Builds a ReorderWidgetsViewModel from one runtime parameter plus two dependencies resolved in
 * the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.reorderwidgets.ReorderWidgetsViewModel
import com.valtarel.me.me.reorderwidgets.WidgetKey
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReorderWidgetsViewModelFactory : (Scope, ParametersHolder) -> ReorderWidgetsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReorderWidgetsViewModel {
        // The caller must pass an Array<WidgetKey> when requesting this ViewModel. Koin's
        // parameter lookup throws if none is supplied.
        val widgetKeys = parameters.get<Array<WidgetKey>>()
        return ReorderWidgetsViewModel(
            allExistingWidgets = widgetKeys,
            repository = scope.get(),
            mobileEventLogger = scope.get()
        )
    }
}
