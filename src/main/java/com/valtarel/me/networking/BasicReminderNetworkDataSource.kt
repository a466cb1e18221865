/*
 * Wraps the reminder endpoints of AuthenticatedWellframeApi, turning a BasicReminder into a
 * BasicReminderBody for each request. On edit it chooses between an amend and a patch, and on
 * removal between a patch and a delete. Edit and delete change the reminder passed in (clientId,
 * startDate, endDate) before building the body, so the caller's object reflects what was sent.
 */
package com.valtarel.me.networking

import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.basic.model.BasicReminderBody
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.PatientReminderPatchValidator
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.TimeUtils
import retrofit2.HttpException
import timber.log.Timber
import java.util.UUID

/**
 * Every method catches any Exception, an error status included, and returns it as ApiError, so
 * callers branch on the result instead of catching.
 */
class BasicReminderNetworkDataSource(private val networkApi: AuthenticatedWellframeApi, private val timeUtil: TimeUtil) {

    suspend fun getReminders(): ApiResponse<List<BasicReminder>> {
        return try {
            Timber.d("calling getBasicReminders")
            ApiResponse.ApiSuccess(networkApi.getBasicReminders())
        } catch (e: Exception) {
            Timber.e(e, "Error getting reminders")
            ApiResponse.ApiError(e)
        }
    }
    suspend fun addReminder(reminder: BasicReminder): ApiResponse<BasicReminder> {
        return try {
            Timber.d("calling addBasicReminder")
            val reminderBody = BasicReminderBody(reminder)
            ApiResponse.ApiSuccess(networkApi.addBasicReminder(reminderBody))
        } catch (e: Exception) {
            Timber.e(e, "Error adding reminder")
            ApiResponse.ApiError(e)
        }
    }
    suspend fun editReminder(reminder: BasicReminder, updatedReminder: BasicReminder) : ApiResponse<Unit> {
        return try {
            if (PatientReminderPatchValidator.shouldAmend(reminder, updatedReminder)) {
                val uuid = UUID.randomUUID()
                val clientId = uuid.toString()
                updatedReminder.clientId = clientId

                // An amended reminder starts no earlier than tomorrow
                val effectiveTimestamp = DateUtil.getStartOfDate(DateUtil.getTomorrow())
                // For example, a start day of today or earlier is before tomorrow and becomes the
                // start of tomorrow, while a start day of tomorrow or later is kept. A null
                // startDate or serverId throws here and ends up as ApiError.
                if(TimeUtils.dayIsBefore(updatedReminder.startDate!!, timeUtil.tomorrow())) {
                    updatedReminder.startDate = effectiveTimestamp
                }

                Timber.d("calling amendBasicReminder")

                // The body is built only after clientId and startDate are set, so the amend
                // request carries both. The amend call returns no Response, so Retrofit itself
                // throws on an error status.
                val reminderBody = BasicReminderBody(updatedReminder)
                networkApi.amendBasicReminder(updatedReminder.serverId!!, reminderBody)
            }else{
                Timber.d("calling patchBasicReminder from editReminder")
                val patchBody = BasicReminderBody(updatedReminder)
                val response = networkApi.patchBasicReminder(updatedReminder.serverId!!, patchBody)
                // patchBasicReminder returns the status instead of throwing, so a non-2xx status
                // is turned into an HttpException here to reach the catch.
                if (!response.isSuccessful) throw HttpException(response)
            }
            ApiResponse.ApiSuccess(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Error editing reminder")
            ApiResponse.ApiError(e)
        }
    }
    suspend fun deleteReminder(reminder: BasicReminder) : ApiResponse<Unit>{
        return try {
            // Reminders that have already started are ended today instead of being deleted
            val response = if(reminder.startDate != null && TimeUtils.dayIsBefore(reminder.startDate!!, timeUtil.tomorrow()) ) {
                // endDate is set on the caller's reminder before the body is built, so the PATCH
                // sends today as the end date.
                reminder.endDate = timeUtil.today()
                Timber.d("calling patchBasicReminder")
                val patchBody = BasicReminderBody(reminder)
                networkApi.patchBasicReminder(reminder.serverId!!, patchBody)

            }else {
                Timber.d("calling deleteBasicReminder")
                networkApi.deleteBasicReminder(reminder.serverId!!)
            }
            // Both branches yield a Response, so this one status check covers both the patch and
            // the delete.
            if (!response.isSuccessful) throw HttpException(response)
            ApiResponse.ApiSuccess(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Error deleting reminder")
            ApiResponse.ApiError(e)
        }

    }

}
