/*
 * Returns the remote minimum application version; exceptions are not caught here and reach the
 * caller.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.appLaunch.data.MinimumVersionRemoteDataSource
import com.valtarel.me.common.ApplicationVersion

class MinimumVersionFetcher {
    suspend operator fun invoke(): ApplicationVersion {
        return MinimumVersionRemoteDataSource.getMinimumVersion()
    }
}
