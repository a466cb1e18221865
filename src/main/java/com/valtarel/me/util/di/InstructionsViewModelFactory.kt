/*
 * Builds an InstructionsViewModel for Koin with the InstructionsRepository taken from the scope,
 * and ignores any parameters the caller passes.
 */
package com.valtarel.me.util.di

import com.valtarel.me.androidsdk.repository.InstructionsRepository
import com.valtarel.me.instructions.InstructionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstructionsViewModelFactory : Function2<Scope, ParametersHolder, InstructionsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstructionsViewModel {
        return InstructionsViewModel(repository = scope.get<InstructionsRepository>())
    }
}
