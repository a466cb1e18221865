/*
 * Response body for one user's blood pressure series: units, precision, reading format and the
 * readings.
 */
package com.valtarel.me.me.bloodpressure

import androidx.annotation.Keep

@Keep
data class BloodPressureDataDto(
    val userId: Int,
    val dataType: String,
    val dataTypeLabel: String,
    val units: String,
    val precision: Int,
    val datapoint: BloodPressureDataPointDto,
    val data: List<BloodPressureEntryDto>
)
