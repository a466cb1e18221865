/*
 * Koin definition that builds SettingsViewModel from twelve dependencies resolved from the calling
 * scope: repositories, loggers, helpers and two other view models. Injection parameters are
 * ignored. The arguments are positional, so their order must match the SettingsViewModel
 * constructor.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository
import com.valtarel.me.policies.ui.OpenSourcePolicyViewModel
import com.valtarel.me.settings.StepCountSettingsViewModel
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.ui.settings.util.DefaultNetworkChecker
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsViewModel = SettingsViewModel(
        scope.get<ProgramUserRepository>(),
        scope.get<FeatureFlagRepository>(),
        scope.get<FirebaseFlagRepository>(),
        scope.get<SettingsLoggerFacade>(),
        scope.get<OpenSourcePolicyViewModel>(),
        scope.get<StepCountSettingsViewModel>(),
        scope.get<StepGoalApi>(),
        scope.get<BiometricDeviceRepository>(),
        scope.get<BiometricDeviceAdminListViewModel>(),
        scope.get<FirebaseFlagChecker>(),
        scope.get<HealthConnectManager>(),
        scope.get<DefaultNetworkChecker>()
    )
}
