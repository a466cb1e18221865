/*
 * Runs a job at the TimeUtil.MS_IN_DAY interval that synchronizes policies through
 * PoliciesRepository and then refreshes settings before reporting completion. onStartJob returns
 * true only once the policy task and its continuation are chained. An exception while chaining
 * falls through to false, so the scheduler treats the job as finished with no pending work.
 */
package com.valtarel.me.util

import android.app.job.JobParameters
import android.app.job.JobService
import bolts.Task
import com.valtarel.me.policies.PoliciesRepository
import com.valtarel.me.settings.repository.SettingsRepository
import org.koin.java.KoinJavaComponent
import timber.log.Timber

internal object JobSyncPolicies : Job<JobSyncPolicies.JobServiceImpl>() {

    override val jobServiceClass: Class<JobServiceImpl> = JobServiceImpl::class.java

    override val recurrenceMs: Long = TimeUtil.MS_IN_DAY

    class JobServiceImpl : JobService() {
        /**
         * Resolved once, when the system instantiates the service, so Koin must already be started
         * by then.
         */
        private val settingsRepository: SettingsRepository = KoinJavaComponent.get(SettingsRepository::class.java)

        private fun finishJob(jobParameters: JobParameters, task:Task<Void>) {
            // Settings are fetched after the policy task completes, whatever its outcome, and
            // before jobFinished is reported.
            settingsRepository.fetchSettings()
            jobFinished(jobParameters, SystemJobsManager.shouldReschedule(jobParameters))
        }

        override fun onStartJob(params: JobParameters?): Boolean {
            Timber.d("running JobSyncPolicies")
            if ( !hasNetworkConnection() ) return false
            if ( isAppBackgroundActivityRestricted() ) return false
            Timber.d("running JobSyncPolicies has network connection and allowed to run")
            if (params != null && userIsAuthorized) {
                try {
                    PoliciesRepository.synchronizeIfStaleTask(null).continueWith { finishJob( params , it ) }
                    return true
                } catch (exp:Exception) {
                    Timber.e("error running JobSyncPolicies $exp")
                }
            }
            return false
        }
        override fun onStopJob(params: JobParameters?): Boolean {
            if (params != null) {
                try {
                    // The release is posted rather than run inline, so it happens in a later
                    // main-thread message after onStopJob has returned true.
                    postToMainThread { SystemJobsManager.SINGLETON.releaseJobId(params.jobId) }
                } catch (exp:Exception) {
                    Timber.e("error onStopJob JobSyncPolicies $exp")
                }
            }
            return true
        }
    }
}
