/*
 * Runs a periodic background check that builds a PassivePhysicalActivityGoalReacherChecker unless
 * ManualStepTrackingUtil reports that manual tracking is under way. onStartJob first requires
 * hasNetworkConnection, no background restriction, non-null params and userIsAuthorized. It then
 * hands the check to a Bolts background task. That task's continuation calls jobFinished with
 * SystemJobsManager.shouldReschedule. onStopJob posts the job id release through
 * SystemJobsManager.SINGLETON to the main thread.
 */
package com.valtarel.me.util

import android.app.job.JobParameters
import android.app.job.JobService
import bolts.Task
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.stepCount.PassivePhysicalActivityGoalReacherChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

internal object JobSyncPassiveTracking : Job<JobSyncPassiveTracking.JobServiceImpl>() {

    override val jobServiceClass: Class<JobSyncPassiveTracking.JobServiceImpl> = JobSyncPassiveTracking.JobServiceImpl::class.java

    /**
     * The value is 1000 * 60 * 15 = 900000 ms, which is a 15-minute interval.
     */
    override val recurrenceMs: Long = 1000 * 60 * 15

    class JobServiceImpl : JobService(), KoinComponent {

        private fun runPassiveTrackingCheck() {
            // Resolved from Koin on each call, and read on the Bolts background thread rather than
            // the main thread.
            val manualStepTrackingUtil:ManualStepTrackingUtil = get()
            if ( !manualStepTrackingUtil.currentlyTrackingManually() ) {
                val passivePhysicalActivityGoalReacherChecker = PassivePhysicalActivityGoalReacherChecker(this)
                passivePhysicalActivityGoalReacherChecker.checkTask
            }
        }

        private fun finishJob(jobParameters: JobParameters, task:Task<*>) {
            // Runs after the background task ends, whether it succeeded or faulted, because
            // continueWith does not check the task's result.
            jobFinished( jobParameters, SystemJobsManager.shouldReschedule(jobParameters))
        }

        override fun onStartJob(params: JobParameters?): Boolean {
            Timber.d("running JobSyncPassiveTracking")
            if ( !hasNetworkConnection() ) return false
            if ( isAppBackgroundActivityRestricted() ) return false
            if ( params == null || !userIsAuthorized ) return false
            Timber.d("running JobSyncPassiveTracking has network connection and allowed to run")
            if (params != null && userIsAuthorized) {
                try {
                    Task.callInBackground {runPassiveTrackingCheck()}
                    .continueWith { finishJob( params , it ) }
                } catch (exp:Exception) {
                    Timber.e("error running JobSyncPassiveTracking $exp")
                }
            }
            return true
        }
        override fun onStopJob(params: JobParameters?): Boolean {
            if (params != null) {
                try {
                    postToMainThread { SystemJobsManager.SINGLETON.releaseJobId(params.jobId) }
                } catch (exp:Exception) {
                    Timber.e("error onStopJob JobSyncPassiveTracking $exp")
                }
            }
            return true
        }
    }
}
