/*
 * Supplies Koin with a QualtricsTaskViewModel that takes no dependencies, ignoring both the scope
 * and the parameters. Each invocation yields a new instance.
 */
package com.valtarel.me.util.di

import com.valtarel.me.survey.ui.QualtricsTaskViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QualtricsTaskViewModelFactory : (Scope, ParametersHolder) -> QualtricsTaskViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QualtricsTaskViewModel {
        return QualtricsTaskViewModel()
    }
}
