/*
 * Declares the Koin module that registers networking and authentication definitions, from OkHttp
 * and API providers to interceptors, authenticators and individual endpoints. Each definition is
 * an object implementing Koin's definition function. Koin calls it only when its type is first
 * requested, so dependencies between definitions resolve regardless of listing order; for example,
 * the endpoints need ApiProviders, which is listed after them. Types they request but that are not
 * listed here, such as FirebaseFlagChecker or the named SharedPreferences, must come from other
 * loaded modules.
 */
package com.valtarel.me.util.di

import org.koin.dsl.module

val networkModule = module {
    // Singles are created lazily on first lookup and then shared for the lifetime of the Koin
    // context.
    single(definition = StatsEndpointDefinition)
    // This is a factory rather than a single, so a new AuthorizationService is created for every
    // injection and Koin keeps no reference to it.
    factory(definition = AuthorizationServiceDefinition)
    single(definition = VersionToDashEndpointDefinition)
    single(definition = AuthStateRepositoryDefinition)
    single(definition = CustomSurveysEndpointDefinition)
    single(definition = TokenRefresherDefinition)
    single(definition = PoliciesEndpointDefinition)
    single(definition = CentralAuthAuthenticatorDefinition)
    single(definition = LoggerEndpointDefinition)
    single(definition = LegacyAuthAuthenticatorDefinition)
    single(definition = MedicationScheduleEndpointDefinition)
    single(definition = AuthAuthenticatorDefinition)
    single(definition = SettingsEndpointDefinition)
    single(definition = OkHttpProvidersDefinition)
    single(definition = MobileEventsEndpointDefinition)
    single(definition = CentralAuthInterceptorDefinition)
    single(definition = ArticleEndpointDefinition)
    single(definition = BaseUrlProviderFactory)
    single(definition = ApiProvidersDefinition)
    single(definition = GsonDefinition)
    single(definition = AuthInterceptorFactory)
    single(definition = LegacyAuthInterceptorFactory)
    single(definition = ForbiddenInterceptorFactory)
    single(definition = ConnectivityRepositoryFactory)
    single(definition = WellframeApiFactory)
    single(definition = AuthenticatedWellframeApiFactory)
    single(definition = AuthenticatedFileApiFactory)
    single(definition = WellframeApiServiceDefinition)
    single(definition = ProgramUserEndpointDefinition)
    single(definition = OAuthConfigEndpointFactory)
    single(definition = RefreshTokenEndpointFactory)
    single(definition = UserSessionEndpointFactory)
    single(definition = MinimumVersionEndpointFactory)
    single(definition = SpecificConsentEndpointFactory)
    single(definition = EligibilityEndpointDefinition)
    single(definition = NotificationSettingsEndpointDefinition)
    single(definition = ContentEndpointFactory)
    single(definition = BenefitsEndpointFactory)
    single(definition = StepGoalApiFactory)
    single(definition = MessagesPhoenixEndpointFactory)
    single(definition = CableMessagesEndpointFactory)
    single(definition = InstructionsEndpointDefinition)
    single(definition = WeightEndpointDefinition)
    single(definition = BloodPressureEndpointDefinition)
}
