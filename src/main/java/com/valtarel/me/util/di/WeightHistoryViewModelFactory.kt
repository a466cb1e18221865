/*
 * Builds a WeightHistoryViewModel for Koin from two weight repositories, the program user
 * repository, a CsvExporter, the event logger, the feature flag repository and the history
 * downloader; the parameters holder is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.biometricHistory.weight.BiometricsHistoryDownloader
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.CsvExporter

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object WeightHistoryViewModelFactory: Function2<Scope, ParametersHolder, WeightHistoryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WeightHistoryViewModel {
        // Mock and remote share the WeightRepository type and are told apart only by qualifier;
        // they are passed positionally with mock first, so swapping them would still compile.
        val weightRepositoryMock: WeightRepository = scope.get(named("mock"))
        val weightRepositoryRemote: WeightRepository = scope.get(named("remote"))
        val programUserRepository: ProgramUserRepository = scope.get()
        // The only dependency not resolved from the scope; it is constructed on each call from the
        // Android context registered with Koin.
        val csvExporter = CsvExporter(scope.androidContext())
        val mobileEventLogger: MobileEventLogger = scope.get()
        val featureFlagRepository: FeatureFlagRepository = scope.get()
        val downloader: BiometricsHistoryDownloader = scope.get()
        return WeightHistoryViewModel(
            weightRepositoryMock,
            weightRepositoryRemote,
            programUserRepository,
            csvExporter,
            mobileEventLogger,
            featureFlagRepository,
            downloader,
        )
    }
}
