/*
 * Koin definition that builds a CameraViewModel with no dependencies; the supplied scope and
 * parameters are ignored.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.attachments.CameraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraViewModelDefinition : Function2<Scope, ParametersHolder, CameraViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraViewModel = CameraViewModel()
}
