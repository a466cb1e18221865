/*
 * Koin definition for SurveyQuestionViewModel that resolves the biometric reading and device
 * repositories, the program user repository and the mobile event logger. It then passes them to
 * the constructor by name.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.survey.ui.SurveyQuestionViewModel
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SurveyQuestionViewModelFactory : Function2<Scope, ParametersHolder, SurveyQuestionViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SurveyQuestionViewModel {
        // Lookups run in the order written, and each one throws if its type is not bound. The
        // named arguments below keep the mapping correct even though this order differs from the
        // constructor's.
        val biometricReadingRepository = scope.get<BiometricReadingRepository>(null, null)
        val biometricDeviceRepository = scope.get<BiometricDeviceRepository>(null, null)
        val programUserRepository = scope.get<ProgramUserRepository>(null, null)
        val mobileEventLogger = scope.get<MobileEventLogger>(null, null)
        return SurveyQuestionViewModel(
            programUserRepository = programUserRepository,
            readingRepository = biometricReadingRepository,
            deviceRepository = biometricDeviceRepository,
            mobileEventLogger = mobileEventLogger,
        )
    }
}
