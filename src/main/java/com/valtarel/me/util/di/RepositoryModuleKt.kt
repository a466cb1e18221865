package com.valtarel.me.util.di

import org.koin.dsl.module

/**
 * With createdAtStart false, each single below is built on its first lookup rather than at
 * startup, then reused. Declaration order does not affect resolution.
 */
val repositoryModule = module(createdAtStart = false) {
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
}
