/*
 * Registers the app's networking object graph with Koin, so that consumers resolve the base URL,
 * HTTP clients, typed endpoints and auth components through get() instead of constructing them.
 * Each get() inside a definition is matched by type to the constructor parameter at that position.
 * Resolution is lazy: a single is built on the first request for its type and then reused. Because
 * of that, the order of declarations in this block does not decide the order of construction.
 * Arguments written as { get() } pass a function rather than an instance, which defers that lookup
 * until the receiving class calls it.
 */
package com.valtarel.me.util.di

import com.google.gson.Gson
import com.valtarel.me.androidsdk.api.InstructionsEndpoint
import com.valtarel.me.appLaunch.data.MinimumVersionEndpoint
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightEndpoint
import com.valtarel.me.logger.LoggerEndpoint
import com.valtarel.me.logger.MobileEventsEndpoint
import com.valtarel.me.login.RefreshTokenEndpoint
import com.valtarel.me.me.bloodpressure.BloodPressureEndpoint
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.messaging.dataSource.MessagesPhoenixEndPoint
import com.valtarel.me.mrc.benefits.datasource.BenefitsEndpoint
import com.valtarel.me.mrc.contentLibrary.data.ArticleEndPoint
import com.valtarel.me.mrc.contentLibrary.data.ContentEndpoint
import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.networking.AuthenticatedFileApi
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.networking.BaseUrlProvider
import com.valtarel.me.networking.ConnectivityRepository
import com.valtarel.me.networking.OkHttpProviders
import com.valtarel.me.networking.StatsEndPoint
import com.valtarel.me.networking.UserSessionEndPoint
import com.valtarel.me.networking.VersionToDashEndpoint
import com.valtarel.me.networking.WellframeApi
import com.valtarel.me.networking.auth.AuthAuthenticator
import com.valtarel.me.networking.auth.AuthInterceptor
import com.valtarel.me.networking.auth.CentralAuthAuthenticator
import com.valtarel.me.networking.auth.CentralAuthInterceptor
import com.valtarel.me.networking.auth.ForbiddenInterceptor
import com.valtarel.me.networking.auth.LegacyAuthAuthenticator
import com.valtarel.me.networking.auth.LegacyAuthInterceptor
import com.valtarel.me.networking.authenticatedapi.WellframeApiService
import com.valtarel.me.policies.PoliciesEndPoint
import com.valtarel.me.policies.SpecificConsentEndPoint
import com.valtarel.me.reminder.medication.storage.MedicationScheduleEndPoint
import com.valtarel.me.reminder.medication.storage.SettingsEndpoint
import com.valtarel.me.settings.datasource.NotificationSettingsEndpoint
import com.valtarel.me.signup.onboarding.EligibilityDataEndpoint
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.survey.data.source.remote.CustomSurveysEndPoint
import com.valtarel.me.user.AuthStateRepository
import com.valtarel.me.user.OAuthConfigEndpoint
import com.valtarel.me.user.ProgramUserEndPoint
import com.valtarel.me.user.TokenRefresher
import net.openid.appauth.AuthorizationService
import org.koin.dsl.module

/**
 * Networking bindings: base URL, HTTP clients, API endpoints and authentication.
 * Everything is a singleton except [AuthorizationService], which is created per request.
 */
val NetworkModuleBindings = module {
    // Although registered first, BaseUrlProvider is built only when something asks for it, and its
    // one dependency is resolved by type at that moment.
    single { BaseUrlProvider(get()) }
    // The plain get() arguments are resolved while ApiProviders is being built. The three lambdas
    // are resolved only when ApiProviders invokes them, so their target types need not be
    // constructible yet at that point.
    single { ApiProviders(get(), { get() }, { get() }, { get() }, get()) }
    // Four of the seven arguments are suppliers. OkHttpProviders can therefore be created before
    // the types those suppliers name, as long as each type is resolvable by the time its supplier
    // is called.
    single { OkHttpProviders(get(), get(), get(), { get() }, { get() }, { get() }, { get() }) }
    single { WellframeApi(get(), get()) }
    single { AuthenticatedWellframeApi(get(), { get() }) }
    single { AuthenticatedFileApi(get(), get(), { get() }) }
    // From here on, each endpoint takes one dependency. Being single, each endpoint is one shared
    // instance, so any state it holds is seen by all of its callers.
    single { ContentEndpoint(get()) }
    single { StepGoalApi(get()) }
    single { EligibilityDataEndpoint(get()) }
    single { StatsEndPoint(get()) }
    single { VersionToDashEndpoint(get()) }
    single { CustomSurveysEndPoint(get()) }
    single { PoliciesEndPoint(get()) }
    single { LoggerEndpoint(get()) }
    single { MedicationScheduleEndPoint(get()) }
    single { SettingsEndpoint(get()) }
    single { MobileEventsEndpoint(get()) }
    single { ArticleEndPoint(get()) }
    single { SpecificConsentEndPoint(get()) }
    single { MinimumVersionEndpoint(get()) }
    single { RefreshTokenEndpoint(get()) }
    single { OAuthConfigEndpoint(get()) }
    single { UserSessionEndPoint(get()) }
    single { MessagesPhoenixEndPoint(get()) }
    single { CableMessagesEndpoint(get()) }
    single { BenefitsEndpoint(get()) }
    single { InstructionsEndpoint(get()) }
    single { WeightEndpoint(get()) }
    single { BloodPressureEndpoint(get()) }
    single { NotificationSettingsEndpoint(get()) }
    single { ProgramUserEndPoint(get()) }
    single { WellframeApiService(get(), get(), get()) }
    single { Gson() }
    // A factory builds a new AuthorizationService on every get(), so each caller owns its instance
    // and is responsible for releasing it with dispose().
    factory { AuthorizationService(get()) }
    single { AuthStateRepository(get(), get(), get(), get()) }
    single { TokenRefresher(get(), get(), get()) }
    single { CentralAuthAuthenticator(get(), get(), get(), get(), get()) }
    single { LegacyAuthAuthenticator(get(), get()) }
    single { AuthAuthenticator(get(), get(), get(), get()) }
    single { CentralAuthInterceptor(get()) }
    single { LegacyAuthInterceptor(get(), get(), get()) }
    // AuthInterceptor gets its fifth dependency as a supplier, which is looked up each time it is
    // invoked rather than captured once at construction.
    single { AuthInterceptor(get(), get(), get(), get(), { get() }) }
    single { ConnectivityRepository(get()) }
    // Every binding relies on inferred get(). Adding a constructor parameter to any of these
    // classes therefore needs a matching get() here, or Koin fails when that type is first
    // requested.
    single { ForbiddenInterceptor(get()) }
}
