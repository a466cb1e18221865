// Koin's inline single/factory DSL expands to these internal Module members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valtarel.me.util.di

import com.valtarel.me.androidsdk.repository.InstructionsRepository
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightRemoteRepositoryImpl
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseLocalOverrideDataSource
import com.valtarel.me.me.bloodpressure.BloodPressureRemoteRepositoryImpl
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsRepository
import com.valtarel.me.me.repository.BloodPressureMockRepository
import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.me.repository.MeRepository
import com.valtarel.me.me.repository.MeRepositoryMockImpl
import com.valtarel.me.me.repository.MeRepositoryPhase1Impl
import com.valtarel.me.me.repository.WeightMockRepository
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.messaging.attachments.AttachmentFileProvider
import com.valtarel.me.messaging.repository.CableMessagesRepository
import com.valtarel.me.messaging.repository.PhoenixMessagesRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepository
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryImpl
import com.valtarel.me.mrc.benefits.repository.BenefitsRepositoryTestImpl
import com.valtarel.me.mrc.benefits.repository.MockHealthTopicsRepository
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.policies.SpecificConsentRepository
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.settings.repository.NotificationSettingsRepository
import com.valtarel.me.settings.repository.SettingsRepository
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * Holds the repository registrations for one Koin module as plain code. Function1<Module, Unit> is
 * the same type as a Module.() -> Unit lambda, so this object can be passed wherever a module body
 * is expected, and invoking it fills the given module in place. It keeps no state of its own, so
 * invoking it on two Module instances registers the same definitions in each.
 */
internal object RepositoryModuleBindings : Function1<Module, Unit> {
    /**
     * Each block below repeats the same steps: build a BeanDefinition, wrap it in an instance
     * factory, index it under its primary type, queue it for eager creation if the module asks for
     * that, then wrap it in a KoinDefinition so extra types can be bound. No repository is built
     * here. Bodies run only when something resolves the type, or when the module loads if it was
     * created with createdAtStart.
     */
    override fun invoke(module: Module) {
        // The body object is the Koin definition function that builds the instance. It is only
        // stored here, not called, so any failure inside it surfaces at resolve time.
        val biometricDeviceBody = BiometricDeviceRepositoryFactory
        // The arguments are, in order: scope qualifier, primary type, qualifier, definition body,
        // kind and secondary types. The root scope qualifier makes this a global definition rather
        // than a scoped one. A null qualifier means callers look it up by type alone. Secondary
        // types start empty and only grow through bind.
        val biometricDeviceBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BiometricDeviceRepository::class,
                null,
                biometricDeviceBody,
                Kind.Singleton,
                emptyList()
            )
        // SingleInstanceFactory creates the instance on the first resolve and returns that same
        // object on every later resolve, which matches Kind.Singleton in the definition above.
        // Building it with FactoryInstanceFactory instead would hand out a new object on each
        // resolve.
        val biometricDeviceResult = SingleInstanceFactory(biometricDeviceBeanDefinition)
        // Saves a mapping from a key made of primary type, qualifier and scope qualifier to this
        // factory. Without this step, get<BiometricDeviceRepository>() would find no entry in this
        // module.
        module.indexPrimaryType(biometricDeviceResult)
        // _createdAtStart mirrors the flag the module was created with. When it is true, every
        // singleton in this file is built as soon as the module loads instead of on first use, so
        // a body that throws would then fail during startup rather than at the first caller.
        if (module._createdAtStart) {
            // Adds this factory to the module's set of eager instances, which Koin creates once
            // the module is loaded.
            module.prepareForCreationAtStart(biometricDeviceResult)
        }
        // Pairs the module with its factory; only bind on this pair adds further keys. No bind
        // follows here, so this registration answers to BiometricDeviceRepository alone.
        KoinDefinition(module, biometricDeviceResult)

        // BiometricReadingRepository gets a key of its own, so resolving it runs only this body
        // and keeps its own cached instance, apart from the device repository's.
        val biometricReadingBody = BiometricReadingRepositoryFactory
        val biometricReadingBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BiometricReadingRepository::class,
                null,
                biometricReadingBody,
                Kind.Singleton,
                emptyList()
            )
        val biometricReadingResult = SingleInstanceFactory(biometricReadingBeanDefinition)
        module.indexPrimaryType(biometricReadingResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(biometricReadingResult)
        }
        KoinDefinition(module, biometricReadingResult)

        // Same unqualified singleton pattern. The history repository is keyed by its own type with
        // a null qualifier.
        val biometricHistoryBody = BiometricHistoryRepositoryFactory
        val biometricHistoryBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BiometricHistoryRepository::class,
                null,
                biometricHistoryBody,
                Kind.Singleton,
                emptyList()
            )
        val biometricHistoryResult = SingleInstanceFactory(biometricHistoryBeanDefinition)
        module.indexPrimaryType(biometricHistoryResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(biometricHistoryResult)
        }
        KoinDefinition(module, biometricHistoryResult)

        // ContentRepository is registered as an unqualified singleton, so every caller within the
        // root scope shares one instance once it is built.
        val contentBody = ContentRepositoryFactory
        val contentBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ContentRepository::class,
                null,
                contentBody,
                Kind.Singleton,
                emptyList()
            )
        val contentResult = SingleInstanceFactory(contentBeanDefinition)
        module.indexPrimaryType(contentResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(contentResult)
        }
        KoinDefinition(module, contentResult)

        // The body here comes from an object named with the Definition suffix rather than Factory,
        // but it fills the same slot as the Factory bodies above. Only the BeanDefinition
        // arguments decide how Koin treats it.
        val medicationReminderBody = MedicationReminderRepositoryDefinition
        val medicationReminderBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MedicationReminderRepository::class,
                null,
                medicationReminderBody,
                Kind.Singleton,
                emptyList()
            )
        val medicationReminderResult = SingleInstanceFactory(medicationReminderBeanDefinition)
        module.indexPrimaryType(medicationReminderResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(medicationReminderResult)
        }
        KoinDefinition(module, medicationReminderResult)

        // Basic reminders are keyed separately from medication reminders, so the two singletons
        // never resolve to each other.
        val basicReminderBody = BasicReminderRepositoryDefinition
        val basicReminderBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BasicReminderRepository::class,
                null,
                basicReminderBody,
                Kind.Singleton,
                emptyList()
            )
        val basicReminderResult = SingleInstanceFactory(basicReminderBeanDefinition)
        module.indexPrimaryType(basicReminderResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(basicReminderResult)
        }
        KoinDefinition(module, basicReminderResult)

        // ProgramUserRepository follows the same unqualified singleton steps.
        val programUserBody = ProgramUserRepositoryDefinition
        val programUserBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ProgramUserRepository::class,
                null,
                programUserBody,
                Kind.Singleton,
                emptyList()
            )
        val programUserResult = SingleInstanceFactory(programUserBeanDefinition)
        module.indexPrimaryType(programUserResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(programUserResult)
        }
        KoinDefinition(module, programUserResult)

        // FeatureFlagRepository, FirebaseFlagRepository and FirebaseLocalOverrideDataSource are
        // three separate primary-type registrations with no bind between them. Asking for
        // FeatureFlagRepository therefore reaches only this factory, never the Firebase one below.
        val featureFlagBody = FeatureFlagRepositoryDefinition
        val featureFlagBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                FeatureFlagRepository::class,
                null,
                featureFlagBody,
                Kind.Singleton,
                emptyList()
            )
        val featureFlagResult = SingleInstanceFactory(featureFlagBeanDefinition)
        module.indexPrimaryType(featureFlagResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(featureFlagResult)
        }
        KoinDefinition(module, featureFlagResult)

        // Registered under its concrete type with no secondary type. Callers must name
        // FirebaseFlagRepository itself to resolve it.
        val firebaseFlagBody = FirebaseFlagRepositoryDefinition
        val firebaseFlagBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                FirebaseFlagRepository::class,
                null,
                firebaseFlagBody,
                Kind.Singleton,
                emptyList()
            )
        val firebaseFlagResult = SingleInstanceFactory(firebaseFlagBeanDefinition)
        module.indexPrimaryType(firebaseFlagResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(firebaseFlagResult)
        }
        KoinDefinition(module, firebaseFlagResult)

        // The local-override data source is a singleton too, so anything it holds in memory is
        // shared by every caller that resolves it.
        val firebaseLocalOverrideBody = FirebaseLocalOverrideDefinition
        val firebaseLocalOverrideBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                FirebaseLocalOverrideDataSource::class,
                null,
                firebaseLocalOverrideBody,
                Kind.Singleton,
                emptyList()
            )
        val firebaseLocalOverrideResult = SingleInstanceFactory(firebaseLocalOverrideBeanDefinition)
        module.indexPrimaryType(firebaseLocalOverrideResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(firebaseLocalOverrideResult)
        }
        KoinDefinition(module, firebaseLocalOverrideResult)

        // PoliciesRepository is an unqualified root-scope singleton, like the blocks above it.
        val policiesBody = PoliciesRepositoryDefinition
        val policiesBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PoliciesRepository::class,
                null,
                policiesBody,
                Kind.Singleton,
                emptyList()
            )
        val policiesResult = SingleInstanceFactory(policiesBeanDefinition)
        module.indexPrimaryType(policiesResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(policiesResult)
        }
        KoinDefinition(module, policiesResult)

        // SettingsRepository is keyed apart from NotificationSettingsRepository further down. Each
        // resolves to its own instance.
        val settingsBody = SettingsRepositoryDefinition
        val settingsBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SettingsRepository::class,
                null,
                settingsBody,
                Kind.Singleton,
                emptyList()
            )
        val settingsResult = SingleInstanceFactory(settingsBeanDefinition)
        module.indexPrimaryType(settingsResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(settingsResult)
        }
        KoinDefinition(module, settingsResult)

        // InstructionsRepository follows the same unqualified singleton steps.
        val instructionsBody = InstructionsRepositoryDefinition
        val instructionsBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                InstructionsRepository::class,
                null,
                instructionsBody,
                Kind.Singleton,
                emptyList()
            )
        val instructionsResult = SingleInstanceFactory(instructionsBeanDefinition)
        module.indexPrimaryType(instructionsResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(instructionsResult)
        }
        KoinDefinition(module, instructionsResult)

        // The two message repositories below are independent registrations. Neither is bound to a
        // shared interface here, so callers pick one by its concrete type.
        val phoenixMessagesBody = PhoenixMessagesRepositoryDefinition
        val phoenixMessagesBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PhoenixMessagesRepository::class,
                null,
                phoenixMessagesBody,
                Kind.Singleton,
                emptyList()
            )
        val phoenixMessagesResult = SingleInstanceFactory(phoenixMessagesBeanDefinition)
        module.indexPrimaryType(phoenixMessagesResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(phoenixMessagesResult)
        }
        KoinDefinition(module, phoenixMessagesResult)

        // CableMessagesRepository gets its own key and its own cached instance.
        val cableMessagesBody = CableMessagesRepositoryDefinition
        val cableMessagesBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CableMessagesRepository::class,
                null,
                cableMessagesBody,
                Kind.Singleton,
                emptyList()
            )
        val cableMessagesResult = SingleInstanceFactory(cableMessagesBeanDefinition)
        module.indexPrimaryType(cableMessagesResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(cableMessagesResult)
        }
        KoinDefinition(module, cableMessagesResult)

        // OAuthConfigRepository is an unqualified singleton keyed by its own type.
        val oAuthConfigBody = OAuthConfigRepositoryDefinition
        val oAuthConfigBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                OAuthConfigRepository::class,
                null,
                oAuthConfigBody,
                Kind.Singleton,
                emptyList()
            )
        val oAuthConfigResult = SingleInstanceFactory(oAuthConfigBeanDefinition)
        module.indexPrimaryType(oAuthConfigResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(oAuthConfigResult)
        }
        KoinDefinition(module, oAuthConfigResult)

        // Notification settings are registered separately from general settings.
        val notificationSettingsBody = NotificationSettingsRepositoryDefinition
        val notificationSettingsBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                NotificationSettingsRepository::class,
                null,
                notificationSettingsBody,
                Kind.Singleton,
                emptyList()
            )
        val notificationSettingsResult = SingleInstanceFactory(notificationSettingsBeanDefinition)
        module.indexPrimaryType(notificationSettingsResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(notificationSettingsResult)
        }
        KoinDefinition(module, notificationSettingsResult)

        // SpecificConsentRepository is kept apart from PoliciesRepository, with its own key and
        // instance.
        val specificConsentBody = SpecificConsentRepositoryDefinition
        val specificConsentBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SpecificConsentRepository::class,
                null,
                specificConsentBody,
                Kind.Singleton,
                emptyList()
            )
        val specificConsentResult = SingleInstanceFactory(specificConsentBeanDefinition)
        module.indexPrimaryType(specificConsentResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(specificConsentResult)
        }
        KoinDefinition(module, specificConsentResult)

        // The blocks from here through the WellframeApiRepository entry come in mock/remote pairs.
        // Each member is registered under its concrete class plus a named qualifier, so the mock
        // and remote variants never share a primary key.
        val benefitsTestBody = BenefitsRepositoryTestFactory
        // A named qualifier becomes part of every key this definition is indexed under, both the
        // primary one and any added by bind.
        val benefitsTestQualifier = named("mock")
        val benefitsTestBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BenefitsRepositoryTestImpl::class,
                benefitsTestQualifier,
                benefitsTestBody,
                Kind.Singleton,
                emptyList()
            )
        val benefitsTestResult = SingleInstanceFactory(benefitsTestBeanDefinition)
        module.indexPrimaryType(benefitsTestResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(benefitsTestResult)
        }
        // bind appends BenefitsRepository to the secondary types and indexes it under this
        // definition's qualifier and scope. So get<BenefitsRepository>(named("mock")) resolves to
        // this factory, while an unqualified get<BenefitsRepository>() finds no entry in this
        // module.
        KoinDefinition(module, benefitsTestResult).bind(BenefitsRepository::class)

        val benefitsBody = BenefitsRepositoryFactory
        // This is the remote counterpart. Both members of the pair expose BenefitsRepository, so
        // the qualifier passed by the caller decides which implementation comes back.
        val benefitsQualifier = named("remote")
        val benefitsBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BenefitsRepositoryImpl::class,
                benefitsQualifier,
                benefitsBody,
                Kind.Singleton,
                emptyList()
            )
        val benefitsResult = SingleInstanceFactory(benefitsBeanDefinition)
        module.indexPrimaryType(benefitsResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(benefitsResult)
        }
        // The key for BenefitsRepository with "remote" differs from the one with "mock" only in
        // the qualifier. Mixing them up at a call site silently swaps implementations instead of
        // failing.
        KoinDefinition(module, benefitsResult).bind(BenefitsRepository::class)

        // MeRepository uses the same mock/remote pairing. The mock variant is keyed as
        // MeRepositoryMockImpl plus "mock".
        val meRepositoryBody = MeRepositoryMockFactory
        val meRepositoryQualifier = named("mock")
        val meRepositoryBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MeRepositoryMockImpl::class,
                meRepositoryQualifier,
                meRepositoryBody,
                Kind.Singleton,
                emptyList()
            )
        val meRepositoryResult = SingleInstanceFactory(meRepositoryBeanDefinition)
        module.indexPrimaryType(meRepositoryResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(meRepositoryResult)
        }
        // Makes MeRepositoryMockImpl reachable as MeRepository under the "mock" qualifier.
        KoinDefinition(module, meRepositoryResult).bind(MeRepository::class)

        // The remote MeRepository entry builds MeRepositoryPhase1Impl. Its local names carry
        // "Real" while its qualifier is "remote", and lookups match on the qualifier only.
        val meRepositoryRealBody = MeRepositoryPhase1Factory
        val meRepositoryRealQualifier = named("remote")
        val meRepositoryRealBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MeRepositoryPhase1Impl::class,
                meRepositoryRealQualifier,
                meRepositoryRealBody,
                Kind.Singleton,
                emptyList()
            )
        val meRepositoryRealResult = SingleInstanceFactory(meRepositoryRealBeanDefinition)
        module.indexPrimaryType(meRepositoryRealResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(meRepositoryRealResult)
        }
        // Makes MeRepositoryPhase1Impl reachable as MeRepository under the "remote" qualifier.
        KoinDefinition(module, meRepositoryRealResult).bind(MeRepository::class)

        // Blood pressure follows the same pairing: the mock class under "mock", bound below to
        // BloodPressureRepository.
        val bloodPressureMockBody = BloodPressureMockRepositoryFactory
        val bloodPressureMockQualifier = named("mock")
        val bloodPressureMockBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BloodPressureMockRepository::class,
                bloodPressureMockQualifier,
                bloodPressureMockBody,
                Kind.Singleton,
                emptyList()
            )
        val bloodPressureMockResult = SingleInstanceFactory(bloodPressureMockBeanDefinition)
        module.indexPrimaryType(bloodPressureMockResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bloodPressureMockResult)
        }
        KoinDefinition(module, bloodPressureMockResult).bind(BloodPressureRepository::class)

        // The remote blood pressure implementation is registered under "remote".
        val bloodPressureRemoteBody = BloodPressureRemoteRepositoryFactory
        val bloodPressureRemoteQualifier = named("remote")
        val bloodPressureRemoteBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                BloodPressureRemoteRepositoryImpl::class,
                bloodPressureRemoteQualifier,
                bloodPressureRemoteBody,
                Kind.Singleton,
                emptyList()
            )
        val bloodPressureRemoteResult = SingleInstanceFactory(bloodPressureRemoteBeanDefinition)
        module.indexPrimaryType(bloodPressureRemoteResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(bloodPressureRemoteResult)
        }
        // Now both BloodPressureRepository keys exist, one per qualifier, each leading to its own
        // singleton factory.
        KoinDefinition(module, bloodPressureRemoteResult).bind(BloodPressureRepository::class)

        // The weight pair repeats the pattern for WeightRepository.
        val weightMockBody = WeightMockRepositoryFactory
        val weightMockQualifier = named("mock")
        val weightMockBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WeightMockRepository::class,
                weightMockQualifier,
                weightMockBody,
                Kind.Singleton,
                emptyList()
            )
        val weightMockResult = SingleInstanceFactory(weightMockBeanDefinition)
        module.indexPrimaryType(weightMockResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(weightMockResult)
        }
        KoinDefinition(module, weightMockResult).bind(WeightRepository::class)

        // WeightRemoteRepositoryImpl is the "remote" member of the weight pair.
        val weightRemoteBody = WeightRemoteRepositoryFactory
        val weightRemoteQualifier = named("remote")
        val weightRemoteBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WeightRemoteRepositoryImpl::class,
                weightRemoteQualifier,
                weightRemoteBody,
                Kind.Singleton,
                emptyList()
            )
        val weightRemoteResult = SingleInstanceFactory(weightRemoteBeanDefinition)
        module.indexPrimaryType(weightRemoteResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(weightRemoteResult)
        }
        // Binding under "remote" completes the weight pair. get<WeightRepository>(named("remote"))
        // now resolves here.
        KoinDefinition(module, weightRemoteResult).bind(WeightRepository::class)

        // For HealthTopicRepository, the mock member is MockHealthTopicsRepository under "mock".
        val mockHealthTopicsBody = MockHealthTopicsRepositoryFactory
        val mockHealthTopicsQualifier = named("mock")
        val mockHealthTopicsBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MockHealthTopicsRepository::class,
                mockHealthTopicsQualifier,
                mockHealthTopicsBody,
                Kind.Singleton,
                emptyList()
            )
        val mockHealthTopicsResult = SingleInstanceFactory(mockHealthTopicsBeanDefinition)
        module.indexPrimaryType(mockHealthTopicsResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(mockHealthTopicsResult)
        }
        KoinDefinition(module, mockHealthTopicsResult).bind(HealthTopicRepository::class)

        // The remote HealthTopicRepository is served by WellframeApiRepository under "remote", so
        // this factory answers both get<WellframeApiRepository>(named("remote")) and
        // get<HealthTopicRepository>(named("remote")).
        val wellframeApiBody = WellframeApiRepositoryFactory
        val wellframeApiQualifier = named("remote")
        val wellframeApiBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WellframeApiRepository::class,
                wellframeApiQualifier,
                wellframeApiBody,
                Kind.Singleton,
                emptyList()
            )
        val wellframeApiResult = SingleInstanceFactory(wellframeApiBeanDefinition)
        module.indexPrimaryType(wellframeApiResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(wellframeApiResult)
        }
        KoinDefinition(module, wellframeApiResult).bind(HealthTopicRepository::class)

        // WellframeApiRepository is registered a second time, with a null qualifier and a
        // different body object. Its key differs from the named("remote") entry's, so plain
        // get<WellframeApiRepository>() resolves here. The two keys lead to two separate
        // SingleInstanceFactory objects, each caching whatever its own body returns.
        val wellframeApiRepositoryBody = WellframeApiRepositorySecondFactory
        val wellframeApiRepositoryBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WellframeApiRepository::class,
                null,
                wellframeApiRepositoryBody,
                Kind.Singleton,
                emptyList()
            )
        val wellframeApiRepositoryResult = SingleInstanceFactory(wellframeApiRepositoryBeanDefinition)
        module.indexPrimaryType(wellframeApiRepositoryResult)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(wellframeApiRepositoryResult)
        }
        // No bind follows, so this unqualified entry is not reachable as HealthTopicRepository.
        KoinDefinition(module, wellframeApiRepositoryResult)

        // Kind.Factory marks a per-resolve definition: nothing is cached, and each resolve runs
        // the body again.
        val attachmentFileProviderBody = AttachmentFileProviderFactory
        val attachmentFileProviderBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AttachmentFileProvider::class,
                null,
                attachmentFileProviderBody,
                Kind.Factory,
                emptyList()
            )
        // FactoryInstanceFactory builds a fresh AttachmentFileProvider on every get, so callers
        // never share one instance.
        val attachmentFileProviderResult = FactoryInstanceFactory(attachmentFileProviderBeanDefinition)
        // There is no _createdAtStart step for factory kinds, so even a createdAtStart module
        // builds these only on demand.
        module.indexPrimaryType(attachmentFileProviderResult)
        KoinDefinition(module, attachmentFileProviderResult)

        // ReorderWidgetsRepository is also a per-resolve factory, unlike the other repositories in
        // this file, so any state it holds lasts only as long as the caller that received it.
        val reorderWidgetsRepositoryBody = ReorderWidgetsRepositoryFactory
        val reorderWidgetsRepositoryBeanDefinition =
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ReorderWidgetsRepository::class,
                null,
                reorderWidgetsRepositoryBody,
                Kind.Factory,
                emptyList()
            )
        val reorderWidgetsRepositoryResult = FactoryInstanceFactory(reorderWidgetsRepositoryBeanDefinition)
        module.indexPrimaryType(reorderWidgetsRepositoryResult)
        // This is the last registration. Once invoke returns, the module holds every key indexed
        // above, and no instance has been created unless eager creation applied to the singletons.
        KoinDefinition(module, reorderWidgetsRepositoryResult)
    }
}
