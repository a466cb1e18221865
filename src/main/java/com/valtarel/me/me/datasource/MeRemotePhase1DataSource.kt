/*
 * Builds the Me tab data by creating six source flows (glucose history, latest procedure
 * subscription, stats, step count, weight history and blood pressure) and merging them into one
 * stream of MeRemoteDataSourceResult. fetchMeTabData creates the source flows only when its own
 * flow is collected. combineFlows emits nothing until every source has emitted at least once, then
 * emits again whenever any source changes. The step, procedure, stats and glucose sources turn
 * their missing or failed data into null, so one absent widget does not block the rest. The stream
 * fails only when all six values are null.
 */
package com.valtarel.me.me.datasource

import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.me.StatsRemoteStore
import com.valtarel.me.me.repository.BloodPressureRepository
import com.valtarel.me.me.repository.WeightRepository
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.model.Stats
import com.valtarel.me.procedures.ProceduresRepository
import com.valtarel.me.stepCount.GoogleFitClient
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.stepCount.TrackingState
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.isNetworkRelatedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Implements MeRemoteDataSource. Each fetch of Me tab data rebuilds all six source flows from the
 * injected repositories and the singleton stores.
 */
class MeRemotePhase1DataSource(
    private val biometricHistoryRepository: BiometricHistoryRepository,
    val manualStepTrackingUtil: ManualStepTrackingUtil,
    val programUserRepository: ProgramUserRepository,
    private val weightRepository: WeightRepository,
    private val bloodPressureRepository: BloodPressureRepository,
    private val healthConnectManager: HealthConnectManager,
    private val firebaseFlagChecker: FirebaseFlagChecker
) : MeRemoteDataSource {

    // Combines six flows of different types; the library only offers typed overloads up to five
    @Suppress("UNCHECKED_CAST")
    private fun <T1, T2, T3, T4, T5, T6, R> combineFlows(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
    ): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6) { args ->
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6
        )
    }

    private suspend fun fetchBloodPressureItems() =
        bloodPressureRepository.getBloodPressureItems()

    @Deprecated("Legacy endpoint. Does not include Weight and Blood Pressure")
    private suspend fun fetchBloodGlucoseHistory(): Flow<List<BiometricHistoryItem>?> {
        // If programUser is null or lacks BLOOD_GLUCOSE, this yields a single-null flow, because
        // combine would never emit if this source stayed silent.
        return if (programUserRepository.programUser?.biometricTypes?.contains(
                BiometricType.BLOOD_GLUCOSE
            ) == true
        ) {
            // The result of this fetch is discarded. The flow returned to the caller comes from
            // getBiometricHistoryForType on the next line.
            biometricHistoryRepository.fetchBiometricHistory(
                programUserRepository.programUser!!,
                BiometricType.BLOOD_GLUCOSE
            )
            biometricHistoryRepository.getBiometricHistoryForType(
                BiometricType.BLOOD_GLUCOSE
            )
        } else {
            flow { emit(null) }
        }
    }

    private suspend fun stepCountFlow(): Flow<Int?> = flow {
        // Manual tracking takes priority over passive tracking. Any other tracking state gives
        // null steps.
        val steps = when {
            manualStepTrackingUtil.currentlyTrackingManually() -> {
                manualStepTrackingUtil.getLastValue()
            }

            TrackingStateRepository.getTrackingState() == TrackingState.PASSIVE -> {
                // This is Passive, return the step count
                if (firebaseFlagChecker.isHealthConnectEnabled()) {
                    // Only the current value is read, so later step updates do not reach this
                    // one-shot flow.
                    healthConnectManager.stepCountToday.value
                } else {
                    GoogleFitClient.getStepCountToday()
                }
            }

            else -> {
                null
            }
        }

        // Emits exactly once, so combine keeps reusing this step value for as long as the combined
        // flow runs.
        emit(steps)
    }

    private suspend fun procedureSubscriptionFlow(): Flow<ProcedureSubscription?> = flow {
        try {
            ProceduresRepository.fetchLatestProcedureFlow().collect {
                // Forwards the first subscription of each emitted list. An empty list throws
                // IndexOutOfBoundsException here, which the catch below turns into null.
                emit(it[0])
            }
        } catch (e: Exception) {
            // After the catch, this flow completes, and combine keeps its last value, which is
            // null or the last subscription emitted.
            when {
                e.isNetworkRelatedException() || e is IllegalArgumentException || e is IndexOutOfBoundsException -> {
                    // Known failures emit null; any other exception is rethrown
                    emit(null)
                }

                else -> throw e
            }
        }
    }

    private suspend fun statsFlow(): Flow<Stats?> = flow {
        try {
            Timber.d("calling getStats")
            emit(StatsRemoteStore.getStats())
        } catch (e: Exception) {
            // The error is passed to the shared network handler and then replaced by null, so a
            // failed stats call still lets the other widgets show.
            HandleNetworkErrorUtil.handleNetworkException(e, "getStats()")
            emit(null)
        }
    }

    private suspend fun weightHistoryFlow() = weightRepository.getWeightHistoryItems()

    override fun fetchMeTabData(): Flow<MeRemoteDataSourceResult> = flow {
        Timber.d("calling fetchMeTabData")

        val latestGlucose = fetchBloodGlucoseHistory()
        val procedureSubscription = procedureSubscriptionFlow()
        val stats = statsFlow()
        val steps = stepCountFlow()
        val weight = weightHistoryFlow()
        val bloodPressure = fetchBloodPressureItems()

        // Passes the arguments in this order: glucose, subscription, stats, steps, weight, blood
        // pressure. The transform then maps them to the result constructor in a different order.
        val combinedFlow = combineFlows(
            latestGlucose,
            procedureSubscription,
            stats,
            steps,
            weight,
            bloodPressure
        ) { biometrics, subscription, stats, steps, weight, bloodPressure ->
            if (listOf<Any?>(
                    biometrics,
                    subscription,
                    stats,
                    steps,
                    weight,
                    bloodPressure
                ).all { it == null }
            ) {
                // Throwing inside the transform ends the whole collected flow with this exception.
                // For example, a user without glucose tracking, no subscription, failed stats, no
                // active step tracking, and null weight and blood pressure ends here.
                throw IllegalStateException("No widget data to show")
            } else {
                MeRemoteDataSourceResult(
                    stats,
                    steps,
                    biometrics,
                    weight,
                    bloodPressure,
                    subscription,
                    null
                )
            }
        }
        // Relays every combined result to the collector until the source flows finish or the
        // transform throws.
        emitAll(combinedFlow)
    }
}
