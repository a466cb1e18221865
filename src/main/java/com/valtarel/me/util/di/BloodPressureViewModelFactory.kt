package com.valtarel.me.util.di

import com.valtarel.me.me.bloodpressure.BloodPressureViewModel
import com.valtarel.me.util.CsvExporter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BloodPressureViewModelFactory : (Scope, ParametersHolder) -> BloodPressureViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BloodPressureViewModel {
        // The repositories come from the "mock" and "remote" bindings; fileExporter is built fresh
        // per ViewModel, and androidContext() throws unless Koin has an Android context.
        return BloodPressureViewModel(
            mockRepository = scope.get(named("mock")),
            remoteRepository = scope.get(named("remote")),
            featureFlagRepository = scope.get(),
            mobileEventLogger = scope.get(),
            programUserRepository = scope.get(),
            fileExporter = CsvExporter(context = scope.androidContext()),
            biometricsHistoryDownloader = scope.get()
        )
    }

}
