/*
 * Supplies Koin with a new FilterBenefitsViewModel on each call; it needs nothing from the scope
 * and ignores the parameters holder.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.benefits.viewmodel.FilterBenefitsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterBenefitsViewModelFactory: Function2<Scope, ParametersHolder, FilterBenefitsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterBenefitsViewModel {
        return FilterBenefitsViewModel()
    }
}
