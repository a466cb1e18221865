/*
 * Koin definition that wraps the step goal endpoint from ApiProviders in a new StepGoalApi instead
 * of returning the provider's object directly.
 */
package com.valtarel.me.util.di

import com.valtarel.me.networking.ApiProviders
import com.valtarel.me.stepCount.StepGoalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StepGoalApiFactory :
  Function2<Scope, ParametersHolder, StepGoalApi> {

	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StepGoalApi {
		return StepGoalApi(scope.get<ApiProviders>().getStepGoalEndpoint())
	}
}
