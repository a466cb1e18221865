/*
 * Koin definition that builds a SurveyTaskViewModel from the biometric reading repository, a
 * resource provider and the mobile event logger, all resolved by type.
 */
package com.valtarel.me.util.di

import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.survey.ui.SurveyTaskViewModel
import com.valtarel.me.util.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SurveyTaskViewModelFactory : Function2<Scope, ParametersHolder, SurveyTaskViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SurveyTaskViewModel = SurveyTaskViewModel(
        readingRepository = scope.get<BiometricReadingRepository>(null, null),
        resourceProvider = scope.get<ResourceProvider>(null, null),
        mobileEventLogger = scope.get<MobileEventLogger>(null, null),
    )
}
