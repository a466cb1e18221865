/*
 * Koin definition that builds an AttachmentViewerViewModel from three scope-resolved dependencies:
 * the attachment file provider, the cable messages endpoint and the base URL provider.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.attachments.AttachmentFileProvider
import com.valtarel.me.messaging.attachments.viewer.AttachmentViewerViewModel
import com.valtarel.me.messaging.dataSource.CableMessagesEndpoint
import com.valtarel.me.networking.BaseUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AttachmentViewerViewModelFactory : Function2<Scope, ParametersHolder,
    AttachmentViewerViewModel> {
    /**
     * Each get call passes no qualifier and no parameters, so lookup is by type alone. If any of
     * the three types is missing from the scope, Koin throws before the constructor runs.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentViewerViewModel =
        AttachmentViewerViewModel(
            attachmentFileProvider = scope.get<AttachmentFileProvider>(null, null),
            messagesEndpoint = scope.get<CableMessagesEndpoint>(null, null),
            baseUrlProvider = scope.get<BaseUrlProvider>(null, null),
        )
}
