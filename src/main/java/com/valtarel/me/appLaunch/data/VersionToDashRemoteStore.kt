/*
 * Wraps the given app version in AppVersionBody and sends it with the id through the endpoint's
 * patch call; errors from that call reach the suspend caller.
 */
package com.valtarel.me.appLaunch.data

import com.valtarel.me.networking.AppVersionBody
import com.valtarel.me.networking.VersionToDashEndpoint
import timber.log.Timber

/**
 *  Sends the installed app version to the server
 */
class VersionToDashRemoteStore(
    private val endpoint: VersionToDashEndpoint
) {

    suspend fun update(
        id: Long,
        appVersion: AppVersionBody.AppVersion
    ) {
        Timber.d("calling VersionToDashRemoteStore update")
        endpoint.patch(id, AppVersionBody(appVersion))
    }
}
