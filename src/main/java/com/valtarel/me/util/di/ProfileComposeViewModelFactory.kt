/*
 * Assembles a ProfileComposeViewModel for Koin from nine dependencies, and none of them comes from
 * the caller's parameters. Eight are resolved from the scope passed in. The per-user
 * SharedPreferences come from the separate user-session scope, so building this view model needs
 * that session scope to be reachable and to have those preferences registered.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.networking.ConnectivityRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.reminder.basic.BasicReminderRepository
import com.valtarel.me.reminder.medication.MedicationReminderRepository
import com.valtarel.me.ui.profile.ProfileComposeViewModel
import com.valtarel.me.ui.profile.ProfileLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ProfileComposeViewModelFactory : Function2<Scope, ParametersHolder, ProfileComposeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileComposeViewModel {
        // The lookups run in order, and each get throws if its type has no definition, so a
        // missing registration shows up when the view model is built rather than when it is first
        // used.
        val programUserRepository = scope.get<ProgramUserRepository>()
        val basicReminderRepository = scope.get<BasicReminderRepository>()
        val medicationReminderRepository = scope.get<MedicationReminderRepository>()
        // Per-user preferences are looked up in the scope returned by getUserSessionScope, not in
        // scope. This lookup therefore depends on that scope, not on the one building the view model.
        // The qualifier must match the registration name exactly.
        val userSessionPreferences = getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
        val wellframeApiRepository = scope.get<WellframeApiRepository>()
        val connectivityRepository = scope.get<ConnectivityRepository>()
        val profileLoggerFacade = scope.get<ProfileLoggerFacade>()
        val featureFlagRepository = scope.get<FeatureFlagRepository>()
        val firebaseFlagChecker = scope.get<FirebaseFlagChecker>()

        // The basic reminder repository is passed under the constructor name
        // healthRemindersRepository, and the medication repository goes in as a separate argument.
        return ProfileComposeViewModel(
            programUserRepository = programUserRepository,
            healthRemindersRepository = basicReminderRepository,
            medicationReminderRepository = medicationReminderRepository,
            userPrefs = userSessionPreferences,
            wellframeApiRepository = wellframeApiRepository,
            connectivityRepository = connectivityRepository,
            logger = profileLoggerFacade,
            featureFlagRepository = featureFlagRepository,
            flagChecker = firebaseFlagChecker,
        )
    }

}
