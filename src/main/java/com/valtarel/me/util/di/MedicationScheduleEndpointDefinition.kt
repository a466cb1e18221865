/*
 * Koin definition for the medication schedule endpoint, taken from ApiProviders in the scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.reminder.medication.storage.MedicationScheduleEndPoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MedicationScheduleEndpointDefinition : Function2<Scope, ParametersHolder, MedicationScheduleEndPoint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MedicationScheduleEndPoint {
        // Registered as a single, so getMedicationScheduleEndPoint runs once and later injections
        // reuse its result.
        return scope.get<ApiProviders>().getMedicationScheduleEndPoint()
    }
}
