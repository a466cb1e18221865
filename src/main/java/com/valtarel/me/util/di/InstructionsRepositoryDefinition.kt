/*
 * Builds the InstructionsRepository for Koin from the database's note DAO and the instructions
 * endpoint.
 */
package com.valtarel.me.util.di

import com.valtarel.me.androidsdk.api.InstructionsEndpoint
import com.valtarel.me.androidsdk.persistence.WellframeDatabase
import com.valtarel.me.androidsdk.repository.InstructionsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstructionsRepositoryDefinition :
    (Scope, ParametersHolder) -> InstructionsRepository {
    /**
     * The DAO comes from WellframeDatabase.getInstance rather than from Koin, and androidContext()
     * requires Koin to have been started with an Android context.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ) = InstructionsRepository(
        WellframeDatabase.getInstance(scope.androidContext()).noteDao(),
        scope.get<InstructionsEndpoint>()
    )
}
