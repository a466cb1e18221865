/*
 * Defines a job that, every 15 minutes (900,000 ms), runs FcmTokenSynchronizer.synchronize on a
 * Bolts background task. onStartJob decides whether work starts and hands the job's completion to
 * finishJobAfterTask. onStopJob returns the job id to SystemJobsManager on the main thread.
 */
package com.valtarel.me.util

import android.app.job.JobParameters
import android.app.job.JobService
import bolts.Task
import com.valtarel.me.tasks.FcmTokenSynchronizer
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Periodically synchronizes the token from Firebase Cloud Messaging.
 */
object JobSyncFcmToken : Job<JobSyncFcmToken.JobServiceImpl>() {
    private val RECURRENCE_MS = TimeUnit.MINUTES.toMillis(15)
    private val JOB_SERVICE_CLASS = JobServiceImpl::class.java

    override val jobServiceClass: Class<JobServiceImpl> get() = JOB_SERVICE_CLASS

    override val recurrenceMs = RECURRENCE_MS

    class JobServiceImpl : JobService(), KoinComponent {
        val fcmTokenSynchronizer: FcmTokenSynchronizer = get()

        override fun onStartJob(params: JobParameters?): Boolean {
            Timber.d("running fcmTokenSynchronizer")
            // Returning false tells JobScheduler no work is pending, so missing network, a
            // background restriction, null params or no auth token each end this run at once.
            if (!hasNetworkConnection()) {
                return false
            }
            if (isAppBackgroundActivityRestricted()) return false
            Timber.d("running fcmTokenSynchronizer has network connection and allowed to run")
            if (params != null && JobSyncFcmToken.userIsAuthorized) {
                try {
                    // Returning true keeps the job alive until jobFinished. continueWith runs once
                    // the synchronize task completes, on success or failure, and finishes the job.
                    Task.callInBackground<Void?> {
                        fcmTokenSynchronizer.synchronize()
                        null
                    }.continueWith { task: Task<Void?> ->
                        finishJobAfterTask(
                            this,
                            params,
                            task
                        )
                    }
                    return true
                } catch (e: Exception) {
                    Timber.e("error running fcmTokenSynchronizer $e")
                }
            }

            return false
        }

        override fun onStopJob(params: JobParameters?): Boolean {
            params?.let {
                try {
                    postToMainThread {
                        SystemJobsManager.SINGLETON.releaseJobId(
                            params.jobId
                        )
                    }
                } catch (e: Exception) {
                    Timber.e("error onStopJob fcmTokenSynchronizer $e")
                }
            }
            // Returning true asks JobScheduler to reschedule the job after the system stops it
            // early.
            return true
        }

        companion object {
            fun finishJobAfterTask(jobService: JobService, params: JobParameters, task: Task<*>) {
                // Whether the job is retried is decided by SystemJobsManager.shouldReschedule for
                // these params.
                jobService.jobFinished(params, SystemJobsManager.shouldReschedule(params))
            }
        }
    }
}
