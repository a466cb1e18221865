/*
 * Declares the Koin module that registers every view model definition with the viewModel DSL. Each
 * entry hands Koin a Scope-and-parameters function, and Koin calls it to build the view model when
 * one is requested. The module must be loaded into Koin before any of these view models is
 * injected.
 */
package com.valtarel.me.util.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin Module for ViewModels.
 */
val viewModelModule: Module = module {
    // Each factory object shown here is itself a Function2<Scope, ParametersHolder, T>, so it is
    // passed as the definition without a wrapper lambda. The view model type is inferred from the
    // function's return type.
    viewModel(definition = ArticleSearchViewModelFactory)
    viewModel(definition = ArticleFavoritesViewModelFactory)
    viewModel(definition = BenefitDetailsViewModelFactory)
    viewModel(definition = ProfileViewModelFactory)
    viewModel(definition = SsoLoginViewModelFactory)
    viewModel(definition = IDPLoginViewModelFactory)
    viewModel(definition = AttachmentViewerViewModelFactory)
    viewModel(definition = CategorizedBenefitsViewModelFactory)
    viewModel(definition = SurveyTaskViewModelFactory)
    viewModel(definition = SurveyQuestionViewModelFactory)
    viewModel(definition = ContentListViewModelFactory)
    viewModel(definition = BenefitsViewModelFactory)
    viewModel(definition = BiometricDebugViewModelFactory)
    viewModel(definition = BiometricDeviceAdminListViewModelFactory)
    viewModel(definition = BiometricDeviceAdminViewModelFactory)
    viewModel(definition = BiometricHistoryViewModelFactory)
    viewModel(definition = BiometricOcrViewModelFactory)
    viewModel(definition = BloodPressureViewModelFactory)
    // Entries ending in Definition are passed the same way as the Factory objects, and each must
    // still have the function shape Koin expects.
    viewModel(definition = CameraViewModelDefinition)
    viewModel(definition = CareProgramRequestViewModelFactory)
    viewModel(definition = ConnectDeviceNotificationDialogViewModelDefinition)
    viewModel(definition = FeatureFlagSettingsViewModelFactory)
    viewModel(definition = FilterBenefitsViewModelFactory)
    viewModel(definition = ForgotPasswordViewModelFactory)
    viewModel(definition = HealthTopicViewModelFactory)
    viewModel(definition = InstructionsViewModelFactory)
    viewModel(definition = LoginViewModelFactory)
    viewModel(definition = LogoutViewModelFactory)
    viewModel(definition = MeViewModelFactory)
    viewModel(definition = MemberProfileViewModelFactory)
    viewModel(definition = NotificationSettingsViewModelFactory)
    viewModel(definition = OnboardingHelpBottomSheetViewModelFactory)
    viewModel(definition = OpenSourcePolicyViewModelFactory)
    viewModel(definition = PeripheralListViewModelDefinition)
    viewModel(definition = ProfileComposeViewModelFactory)
    viewModel(definition = QualtricsTaskViewModelFactory)
    viewModel(definition = ReminderSchedulingViewModelFactory)
    viewModel(definition = ReorderWidgetsViewModelFactory)
    viewModel(definition = SecurityPromptViewModelFactory)
    viewModel(definition = SettingsViewModelDefinition)
    viewModel(definition = SignUpViewModelFactory)
    viewModel(definition = SignupOneClickViewModelFactory)
    viewModel(definition = TabNavigationViewModelFactory)
    viewModel(definition = WeightHistoryViewModelFactory)
    // From here on, each entry passes the object's instance property rather than the object
    // itself. Each property must therefore hold a function of the definition shape for the call to
    // compile.
    viewModel(definition = AccessDeniedViewModelFactory.instance)
    viewModel(definition = AccountInactiveViewModelFactory.instance)
    viewModel(definition = ActivationViewModelFactory.instance)
    viewModel(definition = BiometricBlePairingViewModelFactory.instance)
    viewModel(definition = CareProgramDetailsFactory.instance)
    viewModel(definition = DoneIneligibleViewModelFactory.instance)
    viewModel(definition = HealthTrackerViewModelFactory.instance)
    viewModel(definition = LandingViewModelFactory.instance)
    viewModel(definition = MessagesViewModelFactory.instance)
    viewModel(definition = StepCountSettingsViewModelFactory.instance)
}
