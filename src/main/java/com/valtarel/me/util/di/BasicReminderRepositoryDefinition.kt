/*
 * Builds the BasicReminderRepository for Koin from four dependencies resolved in the calling
 * scope.
 */
package com.valtarel.me.util.di

import android.content.Context
import com.valtarel.me.networking.BasicReminderNetworkDataSource
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.TimeUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasicReminderRepositoryDefinition :
    (Scope, ParametersHolder) -> BasicReminderRepository {
    /**
     * Parameters are ignored, and each dependency is looked up by type alone, so a missing binding
     * makes Koin throw when the repository is first requested.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = BasicReminderRepository(
        scope.get<DispatcherProvider>(),
        scope.get<TimeUtil>(),
        scope.get<BasicReminderNetworkDataSource>(),
        scope.get<Context>()
    )
}
