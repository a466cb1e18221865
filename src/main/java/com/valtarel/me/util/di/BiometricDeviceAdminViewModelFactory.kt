/*
 * Builds a BiometricDeviceAdminViewModel for Koin from one caller-supplied BiometricDevice and
 * three dependencies resolved from the scope, so any injection of it must pass the device as its
 * first parameter.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricDeviceAdminViewModelFactory : Function2<Scope, ParametersHolder, BiometricDeviceAdminViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricDeviceAdminViewModel {
            // If this read fails, nothing is looked up, because a missing or mistyped first
            // parameter stops the factory before any scope.get call runs.
            val biometricDevice = parameters.elementAt<BiometricDevice>(0, BiometricDevice::class)

            return BiometricDeviceAdminViewModel(
                device = biometricDevice,
                deviceRepository = scope.get<BiometricDeviceRepository>(),
                readingRepository = scope.get<BiometricReadingRepository>(),
                mobileEventLogger = scope.get<MobileEventLogger>(),
            )
        }
}
