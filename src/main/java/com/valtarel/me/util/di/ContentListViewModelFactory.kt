/*
 * Koin definition that builds a ContentListViewModel from the content repository, the logger
 * facade and the program user repository, each resolved by type from the calling scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.ui.ContentListViewModel
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentListViewModelFactory : Function2<Scope, ParametersHolder, ContentListViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ContentListViewModel = ContentListViewModel(
        repository = scope.get<ContentRepository>(null, null),
        logger = scope.get<MRCLoggerFacade>(null, null),
        programUserRepository = scope.get<ProgramUserRepository>(null, null),
    )
}
