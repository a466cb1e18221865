package com.valtarel.me.reminder.basic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.RepositoryResponse.RepositoryError
import com.valtarel.me.model.RepositoryResponse.RepositorySuccess
import com.valtarel.me.networking.ApiResponse.ApiError
import com.valtarel.me.networking.ApiResponse.ApiSuccess
import com.valtarel.me.networking.BasicReminderNetworkDataSource
import com.valtarel.me.notifications.PushCategory
import com.valtarel.me.reminder.alarms.PatientReminderAlarmManager
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.basic.storage.BasicReminderLocalStore
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.PatientReminderUtil
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.isNotEnded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

/**
 * Two minutes, which is 120,000 ms. It is the default window during which getBasicReminders serves
 * the cached flow instead of refetching.
 */
private const val DEFAULT_TIMEOUT_MILLIS = 2 * 60 * 1000L

class BasicReminderRepository(
    private val dispatcherProvider: DispatcherProvider,
    private val timeUtil: TimeUtil,
    private val networkDataSource: BasicReminderNetworkDataSource,
    private val context: Context,
) {

    /**
     * time in millis of when basic reminders were last fetched
     */
    private var lastFetchMillis = 0L

    /**
     * Starts as a success with an empty list, so collectors see "no reminders" rather than an
     * error before the first fetch completes.
     */
    private val remindersResponse =
        MutableStateFlow<RepositoryResponse<List<BasicReminder>>>(RepositorySuccess(value = emptyList()))

    // keep track of local reminders
    private val remindersList = MutableStateFlow<List<BasicReminder>>(emptyList())

    /**
     * Read-only view of the active reminders
     */
    private val basicRemindersFlow: StateFlow<List<BasicReminder>> = remindersList

    init {
        // listen to basic reminders notification here
        registerReceiver()
        // on startup load reminder from db
        loadRemindersFromDb()
    }

    /**
     * Loads the stored reminders from BasicReminderLocalStore into the reminders state flow.
     */
    private fun loadRemindersFromDb() {
        try {
            Timber.d("inside BasicReminderRepository - getBasicRemindersFromDB")
            remindersList.value = BasicReminderLocalStore.get()
        } catch (exception: Exception) {
            // A failed store read leaves an empty list instead of the previous value.
            remindersList.value = listOf()
            HandleNetworkErrorUtil.handleNetworkException(exception, "getBasicRemindersFromDB")
        }
    }

    /**
     * Removes reminders that have ended
     */
    private fun filterActiveReminders(reminders: List<BasicReminder>): List<BasicReminder> {
        return reminders.filter { it.isNotEnded() }
    }

    private fun registerReceiver() {
        // TODO: refactor this out
        val filter = IntentFilter().apply {
            addAction(PushCategory.BASIC_REMINDERS.id)
        }

        val reminderReceiver = object : BroadcastReceiver(), CoroutineScope {
            // The getter builds a new Job on every access, so each launch from onReceive gets its
            // own parent. A failed refresh therefore does not cancel later ones.
            override val coroutineContext: CoroutineContext
                get() = dispatcherProvider.default() + Job()

            override fun onReceive(context: Context, intent: Intent) {
                // refresh on every basic reminders push
                launch { refreshReminders() }
            }
        }

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(
            context,
            reminderReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

    }

    /**
     * Fetches list of [BasicReminder]s from the BasicReminderNetworkDataSource
     *
     * @param timeout The duration to suppress subsequent API calls
     */
    suspend fun getBasicReminders(
        timeout: Long = DEFAULT_TIMEOUT_MILLIS
    ): StateFlow<RepositoryResponse<List<BasicReminder>>> {
        // lastFetchMillis starts at 0, so the first call always refreshes. The check is strict:
        // with a fetch at t=1,000,000 and the default timeout, calls up to t=1,120,000 reuse the
        // cached flow. Only a successful fetch updates lastFetchMillis, so after an API error the
        // next call retries.
        if ((timeUtil.nowMillis() - lastFetchMillis) > timeout) {
            refreshReminders()
        }
        return remindersResponse
    }

    fun getBasicRemindersStateFlow(): StateFlow<List<BasicReminder>> {
        return basicRemindersFlow
    }

    /**
     * Posts a [BasicReminder] to the BasicReminderNetworkDataSource and refreshes internal list of [BasicReminder]s
     */
    suspend fun addReminder(reminder: BasicReminder): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {
            when (val apiResponse = networkDataSource.addReminder(reminder)) {
                is ApiSuccess -> {
                    // The refresh finishes before success is returned, so callers resume with the
                    // flows already updated. A failed refresh still returns success for the add.
                    refreshReminders()
                    RepositorySuccess(Unit)
                }
                is ApiError -> {
                    RepositoryError(apiResponse.exception)
                }
            }
        }
    }

    /**
     * Deletes a [BasicReminder] from the BasicReminderNetworkDataSource and refreshes internal list of [BasicReminder]s
     */
    suspend fun deleteReminder(reminder: BasicReminder): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {
            val apiResponse = networkDataSource.deleteReminder(reminder)
            if (apiResponse is ApiSuccess) {
                refreshReminders()
            }
            apiResponse.toRepositoryResponse()
        }
    }

    /**
     * Updates an existing [BasicReminder] from the BasicReminderNetworkDataSource and refreshes internal list of [BasicReminder]s
     */
    suspend fun editReminder(
        reminder: BasicReminder,
        updatedBasicReminder: BasicReminder
    ): RepositoryResponse<Unit> {
        return withContext(dispatcherProvider.io()) {
            val apiResponse =
                networkDataSource.editReminder(reminder, updatedBasicReminder)
            if (apiResponse is ApiSuccess) {
                refreshReminders()
            }
            apiResponse.toRepositoryResponse()
        }
    }

    /**
     * Marks every reminder the program user has not seen yet as seen
     */
    suspend fun markUnseenRemindersAsSeen() {
        // Iterates a snapshot of the list taken at call time. Each unseen reminder costs one
        // sequential edit call plus a full refresh.
        basicRemindersFlow.value.forEach {
            if (!it.seenByProgramUser) {
                (PatientReminderUtil.reminderScheduleCopy(it) as BasicReminder).apply {
                    seenByProgramUser = true
                }.also { copy ->
                    editReminder(it, copy)
                }
            }
        }
    }

    /**
     * Fetch the latest Basic Reminders and update `lastFetchMillis`
     */
    suspend fun refreshReminders() {
        withContext(dispatcherProvider.io()) {
            val apiResponse = networkDataSource.getReminders()

            if (apiResponse is ApiSuccess) {
                val reminders = apiResponse.value
                // saving in local db
                BasicReminderLocalStore.put(reminders)
                // update alarms
                PatientReminderAlarmManager.scheduleOrReplaceNextAlarmIfEnrolledTask()
                // Set only after the store and alarms are updated.
                lastFetchMillis = timeUtil.nowMillis()
                val basicReminders = filterActiveReminders(reminders)
                remindersResponse.value = RepositorySuccess(value = basicReminders)
                // EMITTING to basic reminder stateflow
                remindersList.emit(basicReminders)
            } else if (apiResponse is ApiError) {
                // try local fetch
                val basicRemindersStore = BasicReminderLocalStore.get()
                // An empty store is reported as the API error. A store holding only ended
                // reminders still yields a success with an empty list.
                if (basicRemindersStore.isEmpty()) {
                    remindersResponse.value = RepositoryError(apiResponse.exception)
                } else {
                    // On the error path only remindersResponse changes. remindersList keeps its
                    // previous value.
                    val basicReminders = filterActiveReminders(basicRemindersStore)
                    remindersResponse.value = RepositorySuccess(value = basicReminders)
                }
            }
        }
    }


    /**
     * Clears the last fetch time so that the next [BasicReminderRepository.getBasicReminders] call
     * issues a network request.
     */
    fun resetBasicRemindersCache() {
        lastFetchMillis = 0L
    }

}
