/*
 * Holds one fetch's data for the Me tab, with every field nullable so a source can leave out what
 * it lacks. The mock source fills only meSectionDtoList and passes null for stats, step count, the
 * three histories and the procedure subscription.
 */
package com.valtarel.me.me.datasource

import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem
import com.valtarel.me.me.bloodpressure.BloodPressureItem
import com.valtarel.me.me.data.dto.MeEachSectionDto
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.model.Stats

class MeRemoteDataSourceResult(
    val stats: Stats?,
    val localStepCount: Int?,
    val biometricsHistory: List<BiometricHistoryItem>?,
    val weightHistory: List<WeightHistoryItem>?,
    val bloodPressureHistory: List<BloodPressureItem>?,
    val procedureSubscription: ProcedureSubscription?,
    val meSectionDtoList: List<MeEachSectionDto>?
)
