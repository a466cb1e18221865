package com.valtarel.me.dataSource

import bolts.Task
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.procedures.ProcedureSubscriptionsRemoteDataSource

// Wraps the remote data source calls in Bolts tasks that run in the background.

fun ProcedureSubscriptionsRemoteDataSource.Companion.getTask() : Task<List<ProcedureSubscription>> {
    // Runs the blocking get on the Bolts background executor; an exception it throws faults the
    // returned task.
    return Task.callInBackground {
        get()
    }
}

fun ProcedureSubscriptionsRemoteDataSource.Companion.patchTask(procedureSubscription: ProcedureSubscription) : Task<Void> {
    return Task.callInBackground {
        patch(procedureSubscription)
        // Task<Void> carries no value, so the callable returns null after patch completes.
        return@callInBackground null
    }
}
