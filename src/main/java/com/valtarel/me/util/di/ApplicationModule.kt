/*
 * Koin module for process-wide dependencies built from the application context: dispatchers,
 * resource and time helpers, system services, Health Connect access, network checking, launch
 * tasks and the lifecycle observer, plus the splash and OAuth config view models. Singletons are
 * created lazily on first injection and then shared for the life of the Koin context. Several
 * definitions resolve their collaborators with get(), so the repositories, use cases and the
 * PER_APP_PREFS preferences they need must be available in the same Koin context.
 */
package com.valtarel.me.util.di

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import com.valtarel.me.AppLifeCycleObserver
import com.valtarel.me.AppLifeCycleObserverFacade
import com.valtarel.me.appLaunch.LaunchTasksNew
import com.valtarel.me.appLaunch.SplashViewModel
import com.valtarel.me.security.ui.SecurityStringProvider
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.ui.settings.util.DefaultNetworkChecker
import com.valtarel.me.util.DefaultDispatcherProvider
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.PhoneNumberUtil
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.SystemJobsManager
import com.valtarel.me.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Application-wide services: dispatchers, system services, the process scope, the launch tasks
 * and the process lifecycle observer.
 */
val applicationModule = module {
    // This is registered under the DispatcherProvider type only, so injection must ask for the
    // interface; asking for DefaultDispatcherProvider would not resolve.
    single<DispatcherProvider> { DefaultDispatcherProvider() }
    single { SystemJobsManager(androidContext()) }
    single { ResourceProvider(androidContext()) }
    single { TimeUtil(androidContext()) }
    single { PhoneNumberUtil() }
    single { SecurityStringProvider(androidContext()) }
    single { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    // Work that must outlive any screen (e.g. the end of a logout); a failed child does not cancel
    // the others.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    single { HealthConnectManager(androidContext()) }
    single { ManualStepTrackingUtil() }
    single { DefaultNetworkChecker(androidContext()) }

    // Named arguments bind each of the many get() calls to its intended parameter, and appPrefs
    // needs the PER_APP_PREFS qualifier to select that preferences instance.
    single {
        LaunchTasksNew(
            programUserRepository = get(),
            oauthConfigRepo = get(),
            policiesRepository = get(),
            dispatcherProvider = get(),
            appVersionToServerUseCase = get(),
            enrollProgramUserUseCase = get(),
            context = androidContext(),
            appPrefs = get(named(PER_APP_PREFS)),
            resourcesFeatureFlagDataSource = get(),
            firebaseFeatureFlagChecker = get(),
            featureFlagRepository = get(),
            healthConnectManager = get(),
        )
    }
    single { AppLifeCycleObserverFacade(get()) }
    single { AppLifeCycleObserver(androidContext(), get(), get()) }

    // A viewModel definition gives each Activity or Fragment owner its own instance, kept across
    // configuration changes, rather than one shared object.
    viewModel { SplashViewModel(get(), get(named(PER_APP_PREFS))) }
    viewModel(definition = OAuthConfigViewModelDefinition)
}
