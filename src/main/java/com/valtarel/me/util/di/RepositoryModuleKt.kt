/*
 * Collects the repository definitions into one Koin module. Most entries are singles, and several
 * repository interfaces get a mock and a remote variant told apart by qualifier. Two entries are
 * factories that build a new object for each request.
 */
package com.valtarel.me.util.di

import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.me.repository.MeRepository
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Because createdAtStart is false, singles are built on their first get rather than when Koin
 * starts, so a missing dependency shows up only at that point.
 */
val repositoryModule = module(createdAtStart = false) {
    // Listing order does not decide build order, because a definition pulls its dependencies
    // through scope.get when invoked, so FirebaseLocalOverrideDefinition could sit anywhere in
    // this list.
    single(definition = FirebaseLocalOverrideDefinition)
    single(definition = PoliciesRepositoryDefinition)
    single(definition = SettingsRepositoryDefinition)
    single(definition = InstructionsRepositoryDefinition)
    single(definition = PhoenixMessagesRepositoryDefinition)
    single(definition = CableMessagesRepositoryDefinition)
    single(definition = OAuthConfigRepositoryDefinition)
    single(definition = NotificationSettingsRepositoryDefinition)
    single(definition = SpecificConsentRepositoryDefinition)
    single(definition = MedicationReminderRepositoryDefinition)
    single(definition = BasicReminderRepositoryDefinition)
    single(definition = ProgramUserRepositoryDefinition)
    single(definition = FeatureFlagRepositoryDefinition)
    single(definition = FirebaseFlagRepositoryDefinition)
    single(definition = BiometricDeviceRepositoryFactory)
    single(definition = BiometricReadingRepositoryFactory)
    single(definition = BiometricHistoryRepositoryFactory)
    single(definition = ContentRepositoryFactory)
    // Each mock/remote pair binds one interface; callers pick the variant by qualifier.
    single(named(MOCK), definition = BenefitsRepositoryTestFactory) bind BenefitsRepository::class
    // Both variants are singles, so each is built only when requested under its own qualifier, and
    // asking for one never constructs the other.
    single(named(REMOTE), definition = BenefitsRepositoryFactory) bind BenefitsRepository::class
    single(named(MOCK), definition = MeRepositoryMockFactory) bind MeRepository::class
    single(named(REMOTE), definition = MeRepositoryPhase1Factory) bind MeRepository::class
    single(named(MOCK), definition = BloodPressureMockRepositoryFactory) bind BloodPressureRepository::class
    single(named(REMOTE), definition = BloodPressureRemoteRepositoryFactory) bind BloodPressureRepository::class
    single(named(MOCK), definition = WeightMockRepositoryFactory) bind WeightRepository::class
    single(named(REMOTE), definition = WeightRemoteRepositoryFactory) bind WeightRepository::class
    single(named(MOCK), definition = MockHealthTopicsRepositoryFactory) bind HealthTopicRepository::class
    single(named(REMOTE), definition = WellframeApiRepositoryFactory) bind HealthTopicRepository::class
    // This entry has no qualifier or bind, so it is found only by the type its factory returns.
    single(definition = WellframeApiRepositorySecondFactory)
    // Unlike every entry above, factory runs the definition on each request and returns a fresh
    // object instead of a cached one.
    factory(definition = AttachmentFileProviderFactory)
    factory(definition = ReorderWidgetsRepositoryFactory)
}
