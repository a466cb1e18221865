/*
 * Tracks Health Connect availability, whether the step-read permission is granted, and today's
 * step total, each as a state flow the UI can observe. Construction launches a background refresh
 * that first stores the SDK status and then checks permissions; the permission check reads that
 * status, so it must run second. updateStepsForToday is a separate call that does nothing unless
 * the SDK is available. It publishes the aggregate into stepCountToday, which is also exposed as
 * LiveData.
 */
package com.valtarel.me.stepCount

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reads today's step count from Health Connect.
 *
 */
class HealthConnectManager(private val context: Context) {

    /**
     * Lazy, so the client is first created only after availability reads SDK_AVAILABLE, by
     * checkPermissions or updateStepsForToday.
     */
    private val healthConnectClient: HealthConnectClient by lazy {
        HealthConnectClient.getOrCreate(context)
    }

    /**
     * Health Connect availability (cf. [HealthConnectClient.SDK_AVAILABLE], [HealthConnectClient.SDK_UNAVAILABLE],
     * [HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED]).
     */
    private val availabilityMutable = MutableStateFlow(HealthConnectClient.SDK_UNAVAILABLE)
    val availability: StateFlow<Int> = availabilityMutable

    /**
     * Health Connect permissions granted?
     */
    private val permissionsGrantedMutable = MutableStateFlow(false)
    val permissionsGranted: StateFlow<Boolean> = permissionsGrantedMutable

    /**
     * Sync refresh of all data
     */
    suspend fun refresh() {
        // Order matters: checkPermissions reads availability.value, which updateSdkStatus writes.
        updateSdkStatus()
        checkPermissions()
    }

    /**
     * Reads the total of today's [StepsRecord]s.
     */
    suspend fun updateStepsForToday() {
        if (availability.value != HealthConnectClient.SDK_AVAILABLE) {
            return
        }

        try {
            // The window starts at local midnight in the system default zone. Instant.plus then
            // adds a fixed 24 hours to it.
            val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
            val endOfDay = startOfDay.plus(1, ChronoUnit.DAYS)

            val result = healthConnectClient.aggregate(
                AggregateRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter.between(startOfDay, endOfDay)
                )
            )
            // When there are no step records, the metric is absent and 0 is published; the Long
            // total is narrowed with toInt.
            stepCountTodayMutable.value = (result[StepsRecord.COUNT_TOTAL] ?: 0).toInt()
        } catch (e: Exception) {
            // On failure, stepCountToday keeps its previous value.
            Timber.e(e, "Error reading steps for today")
        }
    }

    private val stepCountTodayMutable = MutableStateFlow(0)
    val stepCountToday: StateFlow<Int> = stepCountTodayMutable
    val stepCountTodayLiveData: LiveData<Int> = stepCountToday.asLiveData()

    private fun updateSdkStatus() {
        availabilityMutable.value = HealthConnectClient.getSdkStatus(context)
    }

    private suspend fun checkPermissions() {
        // The && short-circuits, so the client is never touched while the SDK is unavailable, and
        // the result is then false.
        permissionsGrantedMutable.value =
            availability.value == HealthConnectClient.SDK_AVAILABLE &&
                    healthConnectClient.permissionController.getGrantedPermissions()
                        .containsAll(requiredPermissions)
    }


    /**
     * The init block sits after every property initializer, so all flows exist before refresh can
     * write to them.
     */
    init {
        // This scope is tied to no lifecycle and is never cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            refresh()
        }
    }

    companion object {

        /**
         * The contract takes permission strings and returns the granted set; permissionsGranted
         * changes only when refresh runs again.
         */
        fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> {
            return PermissionController.createRequestPermissionResultContract()
        }

        /**
         * Permissions required for this app.
         */
        val requiredPermissions = buildSet {
            add(HealthPermission.getReadPermission(StepsRecord::class))
        }
    }
}
