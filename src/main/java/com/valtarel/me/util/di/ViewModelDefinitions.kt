/*
 * Supplies the Koin dependency-injection definitions for the app's screen view models and adds
 * them to a Module the caller hands in. The object is itself a function from Module to Unit, so
 * nothing is registered until a module builder invokes it. Each entry stores a lambda that Koin
 * runs lazily, whenever that view model type is requested. That lambda fills the constructor from
 * whatever other definitions are loaded at that moment. Two registration styles are mixed: plain
 * factory definitions and Android viewModel definitions.
 */
package com.valtarel.me.util.di

import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.appLaunch.landing.LandingViewModel
import com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel
import com.valtarel.me.biometric.device.PeripheralListViewModel
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel
import com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel
import com.valtarel.me.featureFlags.FeatureFlagSettingsViewModel
import com.valtarel.me.instructions.InstructionsViewModel
import com.valtarel.me.login.AccessDeniedViewModel
import com.valtarel.me.login.AccountInactiveFragmentViewModel
import com.valtarel.me.login.DoneIneligibleViewModel
import com.valtarel.me.login.IDPLoginViewModel
import com.valtarel.me.login.LoginViewModel
import com.valtarel.me.login.LogoutViewModel
import com.valtarel.me.login.SsoLoginViewModel
import com.valtarel.me.main.TabNavigationViewModel
import com.valtarel.me.main.careprogramrequest.viewmodel.CareProgramRequestViewModel
import com.valtarel.me.me.ProfileViewModel
import com.valtarel.me.me.bloodpressure.BloodPressureViewModel
import com.valtarel.me.me.healthtracker.viewmodel.HealthTrackerViewModel
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsViewModel
import com.valtarel.me.me.viewmodel.MeViewModel
import com.valtarel.me.messaging.MessagesViewModel
import com.valtarel.me.messaging.attachments.CameraViewModel
import com.valtarel.me.messaging.attachments.viewer.AttachmentViewerViewModel
import com.valtarel.me.mrc.benefits.viewmodel.BenefitDetailsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.BenefitsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.CategorizedBenefitsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.FilterBenefitsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.contentLibrary.favorites.ArticleFavoritesViewModel
import com.valtarel.me.mrc.contentLibrary.search.ArticleSearchViewModel
import com.valtarel.me.mrc.contentLibrary.ui.ContentListViewModel
import com.valtarel.me.passwordReset.ForgotPasswordViewModel
import com.valtarel.me.policies.ui.OpenSourcePolicyViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel
import com.valtarel.me.security.SecurityPromptViewModel
import com.valtarel.me.settings.NotificationSettingsViewModel
import com.valtarel.me.settings.StepCountSettingsViewModel
import com.valtarel.me.signup.SignUpViewModel
import com.valtarel.me.signup.debug.SignupOneClickViewModel
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel
import com.valtarel.me.signup.ui.MemberProfileViewModel
import com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel
import com.valtarel.me.survey.ui.QualtricsTaskViewModel
import com.valtarel.me.survey.ui.SurveyQuestionViewModel
import com.valtarel.me.survey.ui.SurveyTaskViewModel
import com.valtarel.me.ui.profile.CareProgramDetailsViewModel
import com.valtarel.me.ui.profile.ProfileComposeViewModel
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import com.valtarel.me.user.OAuthConfigViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Registers every view model as a root-scoped factory definition.
internal object ViewModelDefinitions : (Module) -> Unit {
    /**
     * Implementing invoke lets callers write ViewModelDefinitions(this) inside a module block, or
     * pass the object wherever a (Module) -> Unit is expected.
     */
    override fun invoke(module: Module) {
        // with makes the module the receiver, so factory and viewModel below are that Module's DSL
        // calls; only the creation lambdas are stored here, and no view model is built.
        with(module) {
            // factory builds a fresh instance on every resolution and shares nothing between
            // callers. Each get() is resolved by the inferred type of its matching constructor
            // parameter, so the two calls here can return different dependencies. A parameter type
            // with no loaded definition makes resolution fail when this lambda runs, not when the
            // module loads.
            factory { BiometricOcrViewModel(get(), get()) }
            factory { BiometricBlePairingViewModel(get(), get(), get(), get()) }
            factory { BiometricDeviceAdminListViewModel(get()) }
            factory { BiometricDeviceAdminViewModel(get()) }
            factory { PeripheralListViewModel(get()) }
            // Unlike factory, viewModel definitions are fetched through Koin's Android view-model
            // helpers. Those helpers create the instance via a ViewModelProvider, so it lives in
            // the owner's ViewModelStore and is reused across configuration changes.
            viewModel { ConnectDeviceNotificationDialogViewModel(get(), get()) }
            factory { SurveyTaskViewModel(get()) }
            factory { SurveyQuestionViewModel(get()) }
            factory { ContentListViewModel(get()) }
            factory { ArticleSearchViewModel(get()) }
            factory { ArticleFavoritesViewModel(get()) }
            factory { BenefitDetailsViewModel(get(), get()) }
            factory { ProfileViewModel(get()) }
            factory { BiometricHistoryViewModel(get()) }
            factory { WeightHistoryViewModel(get()) }
            factory { BiometricDebugViewModel(get()) }
            factory { FeatureFlagSettingsViewModel(get(), get(), get(), get(), get()) }
            factory { SignUpViewModel(get(), get(), get()) }
            factory { MemberProfileViewModel(get()) }
            factory { SignupOneClickViewModel(get(), get()) }
            factory { LoginViewModel(get(), get(), get(), get()) }
            factory { ForgotPasswordViewModel(get()) }
            factory { TabNavigationViewModel(get()) }
            factory { LogoutViewModel(get(), get(), get(), get()) }
            factory { OnboardingHelpBottomSheetViewModel(get()) }
            factory { InstructionsViewModel(get()) }
            // This constructor takes no arguments, so the definition never depends on any other
            // loaded definition; the same holds for SecurityPromptViewModel.
            factory { OpenSourcePolicyViewModel() }
            viewModel { AccountInactiveFragmentViewModel(get(), get()) }
            viewModel { AccessDeniedViewModel(get(), get()) }
            viewModel { LandingViewModel(get(), get(), get()) }
            viewModel { MessagesViewModel(get(), get(), get()) }
            factory { CameraViewModel(get()) }
            factory { OAuthConfigViewModel(get()) }
            // Eight dependencies are resolved on every creation, and an instance exists only if
            // all eight resolve; a new parameter added to the constructor needs a matching get()
            // here.
            viewModel { SsoLoginViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
            viewModel { IDPLoginViewModel(get(), get()) }
            viewModel { AttachmentViewerViewModel(get(), get()) }

            viewModel { CategorizedBenefitsViewModel(get(), get()) }
            factory { BenefitsViewModel(get(), get(), get(), get()) }
            factory { FilterBenefitsViewModel(get()) }
            factory { SecurityPromptViewModel() }
            factory { MeViewModel(get(), get(), get(), get()) }
            // Each extra get() is one more resolution per instance. Because factory repeats that
            // work on every request, all eight dependencies are looked up again each time.
            factory { NotificationSettingsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
            factory { QualtricsTaskViewModel(get(), get()) }
            viewModel { ReorderWidgetsViewModel(get(), get(), get()) }
            viewModel { BloodPressureViewModel(get(), get()) }
            viewModel { ReminderSchedulingViewModel(get(), get(), get(), get()) }
            viewModel { ProfileComposeViewModel(get()) }
            viewModel { HealthTopicViewModel(get(), get()) }
            viewModel { CareProgramRequestViewModel(get(), get(), get()) }
            // The named argument binds the handle to the savedStateHandle parameter. When Koin
            // creates a viewModel definition, it passes the owner's SavedStateHandle along, and
            // get() picks it up here.
            viewModel { CareProgramDetailsViewModel(savedStateHandle = get()) }
            viewModel { ActivationViewModel(get()) }
            viewModel { StepCountSettingsViewModel(get()) }
            viewModel { DoneIneligibleViewModel(get()) }
            viewModel { HealthTrackerViewModel(get()) }
            // The order of these entries does not change resolution, because each lambda runs only
            // when its type is asked for. Registering another view model takes one line here, with
            // one get() per constructor parameter.
            viewModel { SettingsViewModel(get()) }
        }
    }
}
