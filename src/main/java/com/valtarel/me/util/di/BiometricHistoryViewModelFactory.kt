/*
 * Builds a BiometricHistoryViewModel for Koin, resolving the history and user repositories, the
 * event logger and the downloader from the given scope, while constructing the CsvExporter
 * directly; the parameters holder is not read.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.BiometricsHistoryDownloader
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.CsvExporter

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricHistoryViewModelFactory: Function2<Scope, ParametersHolder, BiometricHistoryViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricHistoryViewModel {
        val repository: BiometricHistoryRepository = scope.get()
        val userRepository: ProgramUserRepository = scope.get()
        // The exporter is created anew on each call rather than resolved, using the Android
        // context registered with Koin; androidContext throws if no context was registered at
        // startup.
        val csvExporter = CsvExporter(scope.androidContext())
        val logger: MobileEventLogger = scope.get()
        val downloader: BiometricsHistoryDownloader = scope.get()
        return BiometricHistoryViewModel(
            repository,
            userRepository,
            csvExporter,
            logger,
            downloader
        )
    }
}
