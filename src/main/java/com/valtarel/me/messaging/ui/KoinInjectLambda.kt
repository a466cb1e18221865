package com.valtarel.me.messaging.ui

import com.valtarel.me.util.TimeUtil
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A deferred TimeUtil lookup: resolution happens on every invoke, not at construction.
 */
@OptIn(KoinInternalApi::class)
private class KoinInjectLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> TimeUtil {

    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke() =
        component
            .run { if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope }
            .get<TimeUtil>(qualifier, function)
}
