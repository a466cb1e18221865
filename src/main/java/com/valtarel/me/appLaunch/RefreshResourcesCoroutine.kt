package com.valtarel.me.appLaunch

import timber.log.Timber

internal suspend fun refreshResources(ltn: LaunchTasksNew) : Unit {
    runCatching {
        ltn.resourcesFeatureFlagDataSource.initialize()
    }.onSuccess {
        Timber.d("Resources refreshed")
    }.exceptionOrNull()?.let {
        Timber.e(it, "Error refreshing resources")
        // A failed flag initialization marks the whole launch as failed, and the cause is only
        // logged.
        ltn.mutableLaunchStatus.value = LaunchStatus.LaunchError(RuntimeException())
    }
}
