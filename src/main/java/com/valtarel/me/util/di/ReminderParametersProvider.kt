/*
 * Packs one PatientReminder into a ParametersHolder on demand, so a scope lookup can pass that
 * reminder to the definition it resolves.
 */
package com.valtarel.me.util.di

import com.valtarel.me.model.PatientReminder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ReminderParametersProvider(private val reminder: PatientReminder) :
    Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(reminder)
}
