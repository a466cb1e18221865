/*
 * Wraps one CareProgramBrowseSource so a scope lookup can receive it as a ParametersHolder holding
 * just that source.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class HealthTopicParametersProvider(private val source: CareProgramBrowseSource) :
    Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(source)
}
