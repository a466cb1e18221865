/*
 * Keeps the user's medication reminder schedules in step between a remote store, a local store and
 * a StateFlow that observers read. At construction it first shows the locally stored list, and it
 * also listens for medication push broadcasts that trigger a remote refresh. Add, delete and
 * update each send one remote write first. Only when that write succeeds do they run
 * fetchAndStoreMedicationSchedules, which persists the fresh list, publishes it and reschedules
 * alarms. A failed write returns RepositoryError without refreshing.
 */
package com.valtarel.me.reminder.medication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.notifications.PushCategory
import com.valtarel.me.reminder.alarms.PatientReminderAlarmManager
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import com.valtarel.me.reminder.medication.storage.MedicationReminderLocalStore
import com.valtarel.me.reminder.medication.storage.MedicationReminderRemoteStore
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.PatientReminderPatchValidator
import com.valtarel.me.util.PatientReminderUtil
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.dayIsBefore
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class MedicationReminderRepository(private val dispatcherProvider: DispatcherProvider,
                                   private val context: Context,
                                   internal val timeUtil: TimeUtil
) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the receiver is
     * registered before the reminder fields below exist.
     */
    init {
        registerReminderReceiver()
    }
    private val remindersLiveData = MutableLiveData<List<MedicationReminder>>(listOf())
    private val mutableRemindersFlow = MutableStateFlow<List<MedicationReminder>>(emptyList())
    private val remindersFlow: StateFlow<List<MedicationReminder>> = mutableRemindersFlow

    /**
     * This block must stay below mutableRemindersFlow, because it writes to that field and would
     * find it uninitialized if moved above.
     */
    init {
        loadMedicationRemindersFromDb()
    }

    /**
     * Reads the local store synchronously on the constructing thread. Any exception leaves the
     * flow holding an empty list and is reported under the given tag.
     */
    private fun loadMedicationRemindersFromDb() {
        try {
            Timber.d("inside MedicationReminderRepository - getMedicationRemindersFromDB")
            mutableRemindersFlow.value = MedicationReminderLocalStore.getMedicationSchedules()
        } catch (e: Exception) {
            mutableRemindersFlow.value = emptyList()
            HandleNetworkErrorUtil.handleNetworkException(
                e,
                "getMedicationRemindersFromDB"
            )
        }

    }

    /**
     * A null remote result changes nothing: storage, LiveData, flow and alarms are all left as
     * they were. Exceptions are reported and swallowed, so callers still return RepositorySuccess
     * when only this refresh fails.
     */
    private suspend fun fetchAndStoreMedicationSchedules() {
        // get from Remote
        try {
            Timber.d("calling getMedicationSchedules")
            val medicationSchedules = MedicationReminderRemoteStore.getMedicationSchedules()

            // The full list is persisted as received, but observers get it with null entries
            // removed.
            if(medicationSchedules != null) {
                // save to Local
                MedicationReminderLocalStore.persistMedicationSchedules(medicationSchedules)

                // Post to LiveData
                remindersLiveData.postValue(medicationSchedules.filterNotNull())

                // Emit to Flow
                mutableRemindersFlow.emit(medicationSchedules.filterNotNull())

                // ensure alarms are set
                PatientReminderAlarmManager.scheduleOrReplaceNextAlarmIfEnrolledTask()
            }

        } catch (e: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(
                e,
                "getMedicationSchedulesFuture"
            )
        }
    }

    /**
     * The receiver is its own CoroutineScope, and RECEIVER_NOT_EXPORTED stops other apps from
     * delivering this action to it.
     */
    private fun registerReminderReceiver() {
        val intentFilterDataUpdate = IntentFilter()
        intentFilterDataUpdate.addAction(PushCategory.MEDICATIONS.id)
        val receiverReminder = object : BroadcastReceiver(), CoroutineScope {
            // The getter builds a new Job on each access, so every launch gets a fresh parent on
            // the default dispatcher. refreshMedicationReminders then moves the work to the io
            // dispatcher.
            override val coroutineContext: CoroutineContext
                get() = dispatcherProvider.default() + Job()

            override fun onReceive(context: Context, intent: Intent) {
                launch {
                    refreshMedicationReminders()
                }

            }
        }
        ContextCompat.registerReceiver(context, receiverReminder,intentFilterDataUpdate, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Posts the new schedule and refreshes only if the post succeeds. A failure returns
     * RepositoryError carrying the exception, and local state is left untouched.
     */
    suspend fun addMedicationSchedule(medicationReminder: MedicationReminder): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {
            // add to Remote
            try {
                Timber.d("calling postMedicationSchedule 1")
                MedicationReminderRemoteStore.postMedicationSchedule(medicationReminder)
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(
                    e,
                    "addMedicationSchedule"
                )
                return@withContext RepositoryResponse.RepositoryError(e)
            }

            fetchAndStoreMedicationSchedules()
            RepositoryResponse.RepositorySuccess(Unit)
        }
    }

    /**
     * A schedule that has already started is ended rather than removed, so its history is kept.
     * For example, a start of yesterday is before tomorrow, so endDate becomes today and the
     * schedule is patched. A start of tomorrow is deleted by serverId. This mutates the caller's
     * object. A null startDate or serverId throws inside the try and comes back as
     * RepositoryError.
     */
    suspend fun deleteMedicationSchedule(medicationReminder: MedicationReminder): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {
            // stop an active schedule that started previously
                try {
                    if (medicationReminder.startDate!!.dayIsBefore(timeUtil.tomorrow())) {
                        medicationReminder.endDate = timeUtil.today()
                        Timber.d("calling patchMedicationSchedule 1")
                        MedicationReminderRemoteStore.patchMedicationSchedule(medicationReminder)
                    } else {
                        Timber.d("calling deleteMedicationSchedule 1")
                        MedicationReminderRemoteStore.deleteMedicationSchedule(medicationReminder.serverId!!)
                    }

                } catch (e: Exception) {
                    HandleNetworkErrorUtil.handleNetworkException(
                        e,
                        "deleteMedicationSchedule"
                    )
                    return@withContext RepositoryResponse.RepositoryError(e)
                }

            fetchAndStoreMedicationSchedules()
            RepositoryResponse.RepositorySuccess(Unit)
        }
    }

    fun getMedicationRemindersStateFlow(): StateFlow<List<MedicationReminder>> {
        return remindersFlow
    }

    /**
     * Works over the list that is current when the loop starts. Each unseen reminder is copied,
     * flagged and sent through updateMedicationSchedule, so three unseen reminders mean three
     * remote writes and three full refreshes. The per-item results are ignored.
     */
    suspend fun markUnseenMedRemindersAsSeen() {
        for (reminder in remindersFlow.value) {
            if (!reminder.seenByProgramUser) {
                val newReminder = PatientReminderUtil.reminderScheduleCopy(reminder) as
                        MedicationReminder
                newReminder.seenByProgramUser = true
                updateMedicationSchedule(reminder, newReminder)
            }
        }
    }

    /**
     * Runs on the io dispatcher. Failures are absorbed by fetchAndStoreMedicationSchedules, so
     * callers never see an exception from here.
     */
    suspend fun refreshMedicationReminders() {
        withContext(dispatcherProvider.io()) {
            fetchAndStoreMedicationSchedules()
        }
    }

    suspend fun searchForMedications(
        query: String, pageSize: Int
    ): RepositoryResponse<List<MedicationSearchResults>> {
        return withContext(dispatcherProvider.io()) {

            // A null search result becomes a successful empty list, so callers only need to handle
            // RepositoryError for failed requests.
            return@withContext try {

                val medicationsList = MedicationReminderRemoteStore.searchMedication(query, pageSize)

                RepositoryResponse.RepositorySuccess<List<MedicationSearchResults>>(medicationsList.orEmpty())
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(
                    e, "searchForMedications"
                )
                return@withContext RepositoryResponse.RepositoryError<List<MedicationSearchResults>>(e)
            }

        }
    }
    /**
     * Chooses between amending and patching through PatientReminderPatchValidator. An amend sends
     * a copy of the new reminder with a fresh random clientId. A patch sends the new reminder
     * itself.
     */
    suspend fun updateMedicationSchedule(
        oldMedicationReminder: MedicationReminder,
        newMedicationReminder: MedicationReminder
        ): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {

            try {

                if (PatientReminderPatchValidator.shouldAmend(
                        oldMedicationReminder, newMedicationReminder)) {
                    // The start of tomorrow comes from DateUtil, while the check below uses
                    // timeUtil.
                    val tomorrow = DateUtil.getStartOfDate(DateUtil.getTomorrow())

                    val amendedReminder = PatientReminderUtil.reminderScheduleCopy(newMedicationReminder) as
                            MedicationReminder
                    amendedReminder.clientId = UUID.randomUUID().toString()

                    // if the schedule starts before tomorrow, then the amended schedule must start
                    // tomorrow.
                    if (newMedicationReminder.startDate!!.dayIsBefore(timeUtil.tomorrow())) {
                        amendedReminder.startDate = tomorrow
                    }
                    Timber.d("calling amendMedicationSchedule")
                    MedicationReminderRemoteStore.amendMedicationSchedule(amendedReminder)
                } else {
                    Timber.d("calling patchMedicationSchedule 2")
                    MedicationReminderRemoteStore.patchMedicationSchedule(newMedicationReminder)
                }

            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(
                    e,
                    "updateMedicationSchedule"
                )
                return@withContext RepositoryResponse.RepositoryError(e)
            }


            fetchAndStoreMedicationSchedules()
            RepositoryResponse.RepositorySuccess(Unit)
        }
    }
}
