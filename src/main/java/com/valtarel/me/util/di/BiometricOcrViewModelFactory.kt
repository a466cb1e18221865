/*
 * Builds a BiometricOcrViewModel for Koin. It resolves each of its five dependencies from the
 * given scope by type and ignores any passed parameters.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricOcrViewModelFactory : (Scope, ParametersHolder) -> BiometricOcrViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricOcrViewModel {
        // Each call returns a new instance.
        return BiometricOcrViewModel(
            deviceRepository = scope.get(),
            readingRepository = scope.get(),
            resourceProvider = scope.get(),
            timeUtil = scope.get(),
            mobileEventLogger = scope.get()
        )
    }
}
