/*
 * Builds the MedicationReminderRepository for Koin from a dispatcher provider, a Context and a
 * time utility, each resolved by type.
 */
package com.valtarel.me.util.di

import android.content.Context
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.TimeUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MedicationReminderRepositoryDefinition :
    (Scope, ParametersHolder) -> MedicationReminderRepository {
    /**
     * Unlike BasicReminderRepositoryDefinition, Context comes second here, because the order
     * follows this repository's constructor.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = MedicationReminderRepository(
        scope.get<DispatcherProvider>(),
        scope.get<Context>(),
        scope.get<TimeUtil>()
    )
}
