/*
 * Koin definition that wraps the scope's ReorderWidgetsDataSource in a new
 * ReorderWidgetsRepository, ignoring any parameters passed at injection time.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.reorderwidgets.ReorderWidgetsDataSource
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ReorderWidgetsRepositoryFactory: (Scope, ParametersHolder) -> ReorderWidgetsRepository = { scope, _ ->
    ReorderWidgetsRepository(
        dataSource = scope.get<ReorderWidgetsDataSource>()
    )
}
