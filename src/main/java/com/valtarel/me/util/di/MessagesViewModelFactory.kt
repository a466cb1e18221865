/*
 * Creates the messages view model from scope lookups only. Two of these lookups resolve the same
 * MessagesStrategy type under different qualifiers.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.MessagesViewModel
import com.valtarel.me.messaging.domain.MessagesStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class MessagesViewModelFactory private constructor() : (Scope, ParametersHolder) -> MessagesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessagesViewModel {
        // The "legacy" and "new" qualifiers decide which strategy fills which parameter, so
        // swapping them would swap the strategies. App preferences use the same
        // PER_APP_PREFERENCES qualifier as the landing view model.
        return MessagesViewModel(
            programUserRepository = scope.get(),
            phoenixMessageStrategy = scope.get<MessagesStrategy>(named("legacy")),
            cableMessagesStrategy = scope.get<MessagesStrategy>(named("new")),
            connectivityManager = scope.get(),
            attachmentFileProvider = scope.get(),
            messagesEndpoint = scope.get(),
            logger = scope.get(),
            appPrefs = scope.get(named("PER_APP_PREFERENCES")),
        )
    }

    companion object {
        val instance = MessagesViewModelFactory()
    }
}
