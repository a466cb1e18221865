/*
 * Every 15 minutes, uploads logger events through LoggerEventsRepository.synchronizeTask and
 * reports completion to JobScheduler once that task settles. The checks run in order: network
 * first, then background restriction, then non-null params and authorization.
 */
package com.valtarel.me.util

import android.app.job.JobParameters
import android.app.job.JobService
import bolts.Task
import com.valtarel.me.logger.LoggerEventsRepository
import timber.log.Timber

internal object JobUploadLogs : Job<JobUploadLogs.JobServiceImpl>() {

    override val jobServiceClass: Class<JobUploadLogs.JobServiceImpl> = JobUploadLogs.JobServiceImpl::class.java

    override val recurrenceMs: Long = 1000 * 60 * 15

    class JobServiceImpl : JobService() {

        private fun finishJob(jobParameters: JobParameters, task:Task<*>) {
            // Invoked from continueWith, so it runs for both successful and faulted uploads.
            // shouldReschedule decides whether JobScheduler retries the job.
            jobFinished( jobParameters, SystemJobsManager.shouldReschedule(jobParameters))
        }

        override fun onStartJob(params: JobParameters?): Boolean {
            Timber.d("running JobUploadLogs")
            if ( !hasNetworkConnection() ) return false
            if ( isAppBackgroundActivityRestricted() ) return false
            Timber.d("running JobUploadLogs has network connection and allowed to run")
            if (params != null && userIsAuthorized) {
                try {
                    LoggerEventsRepository.synchronizeTask().continueWith { finishJob( params , it ) }
                    // Returning true keeps the job alive until finishJob calls jobFinished from
                    // the continuation.
                    return true
                } catch (exp:Exception) {
                    Timber.e("error running JobUploadLogs $exp")
                }
            }
            // False releases the job at once, as no work is pending.
            return false
        }
        override fun onStopJob(params: JobParameters?): Boolean {
            if (params != null) {
                try {
                    postToMainThread { SystemJobsManager.SINGLETON.releaseJobId(params.jobId) }
                } catch (exp:Exception) {
                    Timber.e("error onStopJob JobUploadLogs $exp")
                }
            }
            // Returning true asks JobScheduler to reschedule the stopped job, while the id release
            // runs afterwards on the main thread.
            return true
        }
    }
}
