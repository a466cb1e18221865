/*
 * Builds a BiometricDeviceAdminListViewModel for Koin by resolving the device repository and the
 * mobile event logger from the given scope; the parameters holder is not read, and a missing
 * binding for either type makes resolution throw.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.logger.MobileEventLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricDeviceAdminListViewModelFactory: Function2<Scope, ParametersHolder, BiometricDeviceAdminListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricDeviceAdminListViewModel {
        val repository: BiometricDeviceRepository = scope.get()
        val logger: MobileEventLogger = scope.get()
        return BiometricDeviceAdminListViewModel(
            repository,
            logger,
        )
    }
}
