/*
 * Synchronizes procedures through the repository and hands the result to the launch tasks'
 * subscription handling. Any failure is logged, and the shared launch status becomes a launch
 * error.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.procedures.ProceduresRepository
import timber.log.Timber

internal suspend fun refreshProcedures(launchTasks: LaunchTasksNew) : Unit {
    runCatching {
        ProceduresRepository.synchronize(launchTasks.context)
    }.onSuccess {
        Timber.d("Procedures refreshed")
        launchTasks.handleProcedureSubscriptions(it)
    }.exceptionOrNull()?.let {
        Timber.e(it, "Error refreshing procedures")
        launchTasks.mutableLaunchStatus.value = LaunchStatus.LaunchError(RuntimeException())
    }
}
