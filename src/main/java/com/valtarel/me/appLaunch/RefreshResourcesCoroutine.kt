/*
 * Initializes the resources feature-flag data source during launch. On any failure it logs the
 * error and sets the shared launch status to a launch error.
 */
package com.valtarel.me.appLaunch

import timber.log.Timber

internal suspend fun refreshResources(launchTasks: LaunchTasksNew) : Unit {
    runCatching {
        launchTasks.resourcesFeatureFlagDataSource.initialize()
    }.onSuccess {
        Timber.d("Resources refreshed")
    }.exceptionOrNull()?.let {
        Timber.e(it, "Error refreshing resources")
        launchTasks.mutableLaunchStatus.value = LaunchStatus.LaunchError(RuntimeException())
    }
}
