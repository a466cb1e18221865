/*
 * Every 15 minutes, synchronizes procedure subscriptions through ProceduresRepository on a Bolts
 * background thread and broadcasts the refresh. It then signals jobFinished with
 * SystemJobsManager.shouldReschedule. onStartJob returns false and stops early if there is no
 * network, if background activity is restricted, if params is null or if the user is unauthorized.
 * It returns true only once the background task and its continuation are queued.
 */
package com.valtarel.me.util

import android.app.job.JobParameters
import android.app.job.JobService
import bolts.Task
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.procedures.ProceduresRepository
import timber.log.Timber

internal object JobSyncProcedureSubscriptions : Job<JobSyncProcedureSubscriptions.JobServiceImpl>() {

    override val jobServiceClass: Class<JobSyncProcedureSubscriptions.JobServiceImpl> = JobSyncProcedureSubscriptions.JobServiceImpl::class.java

    override val recurrenceMs: Long = 1000 * 60 * 15

    class JobServiceImpl : JobService() {

        private fun synchronizeProcedures() {
            // The result may be null, and the code below treats null and an empty list alike.
            var procedureSubscriptions:List<ProcedureSubscription>? = ProceduresRepository.synchronize(applicationContext)
            // Only the first subscription is broadcast. For a list [a, b] the call receives a and
            // null, while for null or an empty list it receives null and null.
            broadcastProcedureSubscriptionRefreshed(
                    if (procedureSubscriptions != null && procedureSubscriptions.isNotEmpty()) {
                        procedureSubscriptions.first()
                    } else {
                        null
                    } ,
                    null)
        }

        private fun finishJob(jobParameters: JobParameters, task:Task<*>) {
            jobFinished( jobParameters, SystemJobsManager.shouldReschedule(jobParameters))
        }

        override fun onStartJob(params: JobParameters?): Boolean {
            Timber.d("running JobSyncProcedureSubscriptions")
            if ( !hasNetworkConnection() ) return false
            if ( isAppBackgroundActivityRestricted() ) return false
            Timber.d("running JobSyncProcedureSubscriptions has network connection and allowed to run")
            if (params != null && userIsAuthorized) {
                try {
                    Task.callInBackground {synchronizeProcedures()}
                        .continueWith { finishJob( params , it ) }
                    return true
                } catch (exp:Exception) {
                    Timber.e("error running JobSyncProcedureSubscriptions $exp")
                }
            }
            return false
        }
        override fun onStopJob(params: JobParameters?): Boolean {
            if (params != null) {
                try {
                    // Called directly on the thread running onStopJob rather than posted.
                    // Returning true asks JobScheduler to retry the interrupted job.
                    SystemJobsManager.SINGLETON.releaseJobId(params.jobId)
                } catch (exp:Exception) {
                    Timber.e("error onStopJob JobSyncProcedureSubscriptions $exp")
                }
            }
            return true
        }
    }
}
