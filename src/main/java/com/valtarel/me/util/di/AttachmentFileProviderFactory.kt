/*
 * Builds an AttachmentFileProvider for a Koin definition and passes it the application context
 * taken from the resolving scope.
 */
package com.valtarel.me.util.di

import com.valtarel.me.messaging.attachments.AttachmentFileProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AttachmentFileProviderFactory : (Scope, ParametersHolder) -> AttachmentFileProvider {
    /**
     * The parameters holder is ignored, and scope.androidContext() needs the container to have
     * been started with an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentFileProvider =
        AttachmentFileProvider(applicationContext = scope.androidContext())
}
