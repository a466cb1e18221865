package com.valtarel.me.util

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import androidx.annotation.UiThread
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Schedules the app's background jobs on JobScheduler and keeps track of the
 * job ids that are in use.
 */
class SystemJobsManager(val context: Context) : KoinComponent {
  private val reservedJobIds = mutableSetOf<Int>()

  /**
   * Allocates the smallest JobId that isn't already in use from the range [1, Int.MAX).
   * Uses of this method should be matched with a call to [releaseJobId] with the
   * same id when it is no longer needed.
   */
  @UiThread
  private fun allocateJobId(): Int {
    // Linear scan from 1; Int.MAX_VALUE itself can still be returned if free.
    var id = 1
    while (reservedJobIds.contains(id)) {
      // We've exhausted the Job Id range so we have to fail.
      if (id == Int.MAX_VALUE) {
        throw IllegalStateException("No more job ids available")
      }
      id++
    }

    // Store this id in our set of reserved ids before returning it.
    reserveJobId(id)
    return id
  }

  @UiThread
  private fun <T : JobService> scheduleJob(job: Job<T>, repeating: Boolean): Boolean {
    val jobScheduler: JobScheduler? =
      context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

    // Every call allocates a fresh id, so a job scheduled twice gets two ids.
    return jobScheduler?.schedule(buildJobInfo(repeating, this, job)) ==
            JobScheduler.RESULT_SUCCESS
  }

  /**
   * Removes the given job scheduler id from the set of reserved ids so it may
   * now be put back in the pool to be assigned to another job.
   */
  @UiThread
  internal fun releaseJobId(jobSchedulerId: Int) {
    reservedJobIds.remove(jobSchedulerId)
  }

  /**
   * Adds the given job scheduler id to the set of reserved ids so it will no longer
   * be available to [allocateJobId].
   */
  @UiThread
  internal fun reserveJobId(jobSchedulerId: Int) {
    reservedJobIds.add(jobSchedulerId)
  }

  /**
   * @param jobFlags Sets the jobs that will be considered for scheduling. By default
   *    all flags are true. See the JOB_FLAG constants below.
   * @param repeating Whether the jobs should recur after running.
   */
  @UiThread
  fun schedule(
    jobFlags: Int = JOB_FLAG_ALL,
          repeating: Boolean = true
  ) {
    // Each flag is checked separately, so any combination of jobs can be requested.
    if (BitUtil.hasFlag(jobFlags, JOB_FLAG_SYNC_PASSIVE_TRACKING)) {
      scheduleJob(JobSyncPassiveTracking, repeating)
    }

    if (BitUtil.hasFlag(jobFlags, JOB_FLAG_SYNC_FCM_TOKEN)) {
      scheduleJob(JobSyncFcmToken, repeating)
    }

    if (BitUtil.hasFlag(jobFlags, JOB_FLAG_SYNC_POLICIES)) {
      scheduleJob(JobSyncPolicies, repeating)
    }

    if (BitUtil.hasFlag(jobFlags, JOB_FLAG_UPLOAD_LOGS)) {
      scheduleJob(JobUploadLogs, repeating)
    }

    if (BitUtil.hasFlag(jobFlags, JOB_FLAG_SYNC_PROCEDURE_SUBSCRIPTIONS)) {
      scheduleJob(JobSyncProcedureSubscriptions, repeating)
    }
  }

  companion object : KoinComponent {
    /**
     * Each flag is a distinct bit so they can be OR-ed together.
     */
    const val JOB_FLAG_SYNC_PASSIVE_TRACKING = 1.shl(0)
    const val JOB_FLAG_SYNC_FCM_TOKEN = 1.shl(1)
    const val JOB_FLAG_SYNC_POLICIES = 1.shl(2)
    const val JOB_FLAG_UPLOAD_LOGS = 1.shl(3)
    const val JOB_FLAG_SYNC_PROCEDURE_SUBSCRIPTIONS = 1.shl(4)

    /**
     * All bits 0 to 30 set, so this matches every flag above.
     */
    const val JOB_FLAG_ALL = Int.MAX_VALUE

    /**
     * Resolved from Koin when the companion is first initialized, so Koin must already be started.
     */
    private val sharedInstance: SystemJobsManager = get()

    val SINGLETON: SystemJobsManager
      get() = sharedInstance

    private const val RESCHEDULE_KEY = "needs_reschedule"

    // Builds the JobInfo for the passed in job
    private fun <T : JobService> buildJobInfo(repeating: Boolean, manager: SystemJobsManager, job: Job<T>): JobInfo {
      return if (repeating) {
        // Repeating jobs persist across reboots and are tagged for rescheduling.
        JobInfo.Builder(manager.allocateJobId(), ComponentName(manager.context, job.jobServiceClass))
          .setPeriodic(job.recurrenceMs)
          .setPersisted(true)
          .setExtras(PersistableBundle().apply { putBoolean(RESCHEDULE_KEY, true) })
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
          .build()
      } else {
        JobInfo.Builder(manager.allocateJobId(), ComponentName(manager.context, job.jobServiceClass))
          .setPersisted(false)
          .setExtras(PersistableBundle().apply { putBoolean(RESCHEDULE_KEY, false) })
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
          .build()
      }

    }

    /**
     * Null params or extras count as no reschedule.
     */
    internal fun shouldReschedule(params: JobParameters?) =
      params?.extras?.getBoolean(RESCHEDULE_KEY) ?: false
  }
}
