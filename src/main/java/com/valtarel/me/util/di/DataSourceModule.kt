/*
 * Registers the app's data sources with Koin so that other code can obtain them through `get`.
 * Most entries simply build a class from the dependencies Koin resolves. `single` entries are
 * created once per Koin container and then shared. `factory` entries build a new instance on every
 * lookup. Benefits and Me each have a mock and a remote implementation under the `mock` and
 * `remote` qualifiers, and callers choose one by asking for the qualifier.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.google.gson.Gson
import com.valtarel.me.activation.data.ActivationUiStateLocalStore
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagDataSource
import com.valtarel.me.me.datasource.MeRemoteDataSource
import com.valtarel.me.me.datasource.MeRemoteDataSourceMockImpl
import com.valtarel.me.me.datasource.MeRemotePhase1DataSource
import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsDataSource
import com.valtarel.me.messaging.dataSource.MessageReadLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageRemoteDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteRemoteDataSource
import com.valtarel.me.messaging.dataSource.MessagesPhoenixEndPoint
import com.valtarel.me.mrc.benefits.datasource.BenefitsDataSourceImpl
import com.valtarel.me.mrc.benefits.datasource.BenefitsEndpoint
import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSource
import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSourceMockImpl
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.networking.BasicReminderNetworkDataSource
import com.valtarel.me.policies.SpecificConsentLocalDataSource
import com.valtarel.me.policies.SpecificConsentRemoteDataSource
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.user.ProgramUserEndPoint
import com.valtarel.me.user.ProgramUserRemoteStore
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.TimeUtil
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val dataSourceModule = module {

    // One shared reminder source, so its API client and time helper are resolved only once, on
    // first use.
    single {
        BasicReminderNetworkDataSource(
            get<AuthenticatedWellframeApi>(),
            get<TimeUtil>(),
        )
    }

    // A factory, so each injection point gets its own message source built on the shared Phoenix
    // endpoint lookup.
    factory {
        MessageRemoteDataSource(get<MessagesPhoenixEndPoint>())
    }

    // The read and write local message sources are built from the same `StorageManager` and `Gson`
    // dependencies.
    factory {
        MessageReadLocalDataSource(get<StorageManager>(), get<Gson>())
    }

    factory {
        MessageWriteRemoteDataSource(get<MessagesPhoenixEndPoint>())
    }

    factory {
        MessageWriteLocalDataSource(get<StorageManager>(), get<Gson>())
    }

    factory {
        ProgramUserRemoteStore(get<ProgramUserEndPoint>())
    }

    // `androidContext()` only works if Koin was started with an Android context. Otherwise,
    // building this mock fails when it is first requested.
    factory(named("mock")) {
        BenefitsRemoteDataSourceMockImpl(
            androidContext(),
        )
    } bind BenefitsRemoteDataSource::class

    // `bind` exposes this under the `BenefitsRemoteDataSource` type as well as its own class. The
    // `remote` qualifier keeps it apart from the mock above.
    factory(named("remote")) {
       BenefitsDataSourceImpl(
            get<BenefitsEndpoint>()
        )
    } bind BenefitsRemoteDataSource::class

    factory(named("mock")) {
        MeRemoteDataSourceMockImpl(
            androidContext(),

        )
    } bind MeRemoteDataSource::class

    // Resolves `WeightRepository` and `BloodPressureRepository` by their `remote` qualifier, so
    // these definitions must exist under that name when this source is requested.
    factory(named("remote")) {
        MeRemotePhase1DataSource(
            get<BiometricHistoryRepository>(),
            get<ManualStepTrackingUtil>(),
            get<ProgramUserRepository>(),
            get<WeightRepository>(named("remote")),
            get<BloodPressureRepository>(named("remote")),
            get<HealthConnectManager>(),
            get<FirebaseFlagChecker>()
        )
    } bind MeRemoteDataSource::class

    single {
        FirebaseFlagDataSource()
    }

    // The per-user preferences come from the user session scope and are looked up again for each
    // new instance, so there must be an active session when this is injected.
    factory {
        ReorderWidgetsDataSource(
            getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
        )
    }

    single {
        SpecificConsentRemoteDataSource()
    }

    single {
        SpecificConsentLocalDataSource()
    }

    factory {
        ActivationUiStateLocalStore()
    }
}
