package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.signup.logging.SignupLoggerFacade
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.PhoneNumberUtil
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition for OnboardingHelpBottomSheetViewModel. It takes no caller parameters; every
 * dependency comes from scope.
 */
internal object OnboardingHelpBottomSheetViewModelFactory : Function2<Scope, ParametersHolder, OnboardingHelpBottomSheetViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingHelpBottomSheetViewModel {
        // App-wide preferences are resolved from scope by qualifier. The name must match the
        // registration string exactly, or get throws instead of falling back to another
        // SharedPreferences.
        val perAppPreferences = scope.get<SharedPreferences>(named("PER_APP_PREFERENCES"))
        val resourceProvider = scope.get<ResourceProvider>()
        val phoneNumberUtil = scope.get<PhoneNumberUtil>()
        val timeUtil = scope.get<TimeUtil>()
        val programUserRepository = scope.get<ProgramUserRepository>()
        val signupLoggerFacade = scope.get<SignupLoggerFacade>()

        return OnboardingHelpBottomSheetViewModel(
            appPrefs = perAppPreferences,
            resourceProvider = resourceProvider,
            phoneNumberUtil = phoneNumberUtil,
            timeUtil = timeUtil,
            programUserRepository = programUserRepository,
            logger = signupLoggerFacade,
        )
    }
}
