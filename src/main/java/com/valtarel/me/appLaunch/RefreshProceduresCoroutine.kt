package com.valtarel.me.appLaunch

import com.valtarel.me.procedures.ProceduresRepository
import timber.log.Timber

internal suspend fun refreshProcedures(ltn: LaunchTasksNew) : Unit {
    runCatching {
        ProceduresRepository.synchronize(ltn.context)
    }.onSuccess {
        Timber.d("Procedures refreshed")
        ltn.handleProcedureSubscriptions(it)
    }.exceptionOrNull()?.let {
        Timber.e(it, "Error refreshing procedures")
        // On failure the launch is marked failed with a new exception, so the cause reaches only
        // the log.
        ltn.mutableLaunchStatus.value = LaunchStatus.LaunchError(RuntimeException())
    }
}
