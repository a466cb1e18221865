/*
 * Builds a Koin module that tells the container how to construct the login, signup, logout and
 * app-launch use cases and a few helper classes. Each constructor argument is resolved from other
 * bindings when the object is first requested, so the order of the declarations here does not
 * matter. Entries under factory give a fresh instance on every injection, while single entries are
 * created once and then shared. Named qualifiers choose between several bindings of the same type,
 * and a get with no matching binding fails at runtime rather than at compile time.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.androidsdk.persistence.WellframeDatabase
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.LoginUserUseCase
import com.valtarel.me.login.LogoutUserUseCase
import com.valtarel.me.main.UpdateMessageCountUseCase
import com.valtarel.me.me.reorderwidgets.WidgetSorter
import com.valtarel.me.mrc.benefits.ResourcesFeatureFlagDataSource
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.policies.UpdatePoliciesUseCase
import com.valtarel.me.signup.onboarding.CheckEligibilityUseCase
import com.valtarel.me.signup.onboarding.EnrollProgramUserUseCase
import com.valtarel.me.signup.onboarding.PopulateProgramUserUseCase
import com.valtarel.me.signup.onboarding.RegisterProgramUserUseCase
import com.valtarel.me.signup.onboarding.VerifyAccessCodeUseCase
import com.valtarel.me.tasks.FcmTokenSynchronizer
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRemoteStore
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.get
import org.koin.dsl.module

val useCaseModule = module {
    // The explicit type arguments make each lookup's target type visible, and the qualifier
    // selects the per-app preferences binding rather than an unqualified SharedPreferences.
    factory {
        VerifyAccessCodeUseCase(
            programUserRemoteStore = get<ProgramUserRemoteStore>(),
            programUserRepository = get<ProgramUserRepository>(),
            policiesRepository = get<PoliciesRepository>(),
            dispatcherProvider = get<DispatcherProvider>(),
            oAuthRepository = get<OAuthConfigRepository>(),
            appPreferences = get<SharedPreferences>(named("PER_APP_PREFERENCES"))
        )
    }

    factory {
        CheckEligibilityUseCase(
            programUserRemoteStore = get(),
            programUserRepository = get(),
            dispatcherProvider = get(),
        )
    }

    // androidContext() returns the Context supplied when Koin was started, so this factory throws
    // if the container was started without one.
    factory {
        RegisterProgramUserUseCase(
            programUserRepository = get(),
            settingsRepository = get(),
            dispatcherProvider = get(),
            systemJobsManager = get(),
            context = androidContext(),
            specificConsentRepository = get(),
            appPreferences = get<SharedPreferences>(named("PER_APP_PREFERENCES")),
        )
    }

    // Declared single, so one instance is shared by every consumer for as long as the container
    // lives.
    single {
        SendAppVersionToServerUseCase(
            programUserRepository = get(),
            versionRemote = get(),
            dispatcherProvider = get(),
        )
    }

    // Arguments are positional here, so the lookup qualified "remote" and the preferences lookup
    // must stay in the first and third constructor slots, or resolution would target the wrong
    // types.
    single { ResourcesFeatureFlagDataSource(get(named("remote")), get(), get(named("PER_APP_PREFERENCES"))) }

    single {
        FcmTokenSynchronizer(
            get<ProgramUserRepository>(),
        )
    }

    factory {
        LoginUserUseCase(
            programUserRepository = get(),
            settingsRepository = get(),
            policiesRepository = get(),
            dispatcherProvider = get(),
            systemJobsManager = get(),
            context = androidContext(),
            oAuthConfigViewModel = get(),
            specificConsentRepository = get(),
        )
    }

    // The preferences argument follows named ones without a name, which Kotlin accepts only while
    // it remains in the constructor's fourth position.
    factory {
        UpdateMessageCountUseCase(
            dispatcherProvider = get(),
            phoenixMessageRepository = get(),
            cableMessagesRepository = get(),
            get<SharedPreferences>(named("PER_APP_PREFERENCES"))
        )
    }

    factory {
        UpdatePoliciesUseCase(
            dispatcherProvider = get(),
            settingsRepository = get(),
            programUserRepository = get(),
        )
    }

    factory {
        ClearAppDataUseCase(get())
    }

    // The notes DAO comes straight from the database singleton instead of from the container,
    // while the weight and blood pressure repositories use the "remote" qualifier.
    factory {
        LogoutUserUseCase(
            programUserRepository = get(),
            notificationManager = get(),
            dbMigrations = get(),
            storageManager = get(),
            dispatcherProvider = get(),
            coroutineScope = get(),
            cableMessagesRepository = get(),
            phoenixMessagesRepository = get(),
            appPreferences = get(named("PER_APP_PREFERENCES")),
            weightRepository = get(named("remote")),
            bloodPressureRepository = get(named("remote")),
            instructionsDao = WellframeDatabase.getInstance(androidContext()).noteDao(),
            authService = get(),
            oAuthConfigRepository = get(),
            basicReminderRepository = get(),
            wellframeApiRepository = get(),
            localUIStateStore = get(),
        )
    }

    // Unlike the other factories, context comes from a plain get(), which resolves whatever
    // Context binding the container holds.
    factory {
        EnrollProgramUserUseCase(
            programUserRepository = get(),
            dispatcherProvider = get(),
            context = get(),
            specificConsentRepository = get()
        )
    }

    single {
        PopulateProgramUserUseCase(
            programUserRepository = get(),
            endpoint = get()
        )
    }

    single { WidgetSorter() }

    single { FirebaseFlagChecker(get()) }
}
