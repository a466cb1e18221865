/*
 * Turns Samsung Health data rows into records. read queries each requested data type with the same
 * filter, and toRecord maps each row by its type, dropping rows of unmapped types or rows that
 * lack their key value. Each kept record then takes its time, offset, activity id and sources from
 * the row. The Samsung Health intermediary source is set on each one, so Record.isSHealthRecord
 * recognizes them.
 */
package com.belnovel.mobile.shealth

import com.belnovel.mobile.record.Biometrics
import com.belnovel.mobile.record.Diabetes
import com.belnovel.mobile.record.Record
import com.belnovel.mobile.record.Routine
import com.belnovel.mobile.record.Unit
import com.belnovel.mobile.record.Weight
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import java.math.BigDecimal
import java.time.ZoneOffset
import java.util.Date

/**
 * Reads Samsung Health data and turns it into records: steps, weight, blood glucose, blood
 * pressure and heart rate.
 */
class SHealthDataResolver(private val store: HealthDataStore) {

    /**
     * The records of the data types that the filter accepts; types with no mapping give none.
     */
    suspend fun read(dataTypes: Set<String>, filter: HealthDataResolver.Filter?): List<Record> {
        val resolver = HealthDataResolver(store)
        // Results of all types are joined in the set's iteration order, and an empty set gives an
        // empty list.
        return dataTypes.flatMap { dataType ->
            resolver.read(dataType, filter).mapNotNull { toRecord(dataType, it) }
        }
    }

    private fun toRecord(dataType: String, data: Map<String, Any?>): Record? {
        val record: Record = when (dataType) {
            /**
             * A missing or non-numeric key value returns null from toRecord itself, not just from
             * apply, so the row is dropped.
             */
            STEP_COUNT -> Routine().apply { steps = data.decimal("count") ?: return null }
            WEIGHT -> Weight().apply {
                weight = data.decimal("weight") ?: return null
                height = data.decimal("height")
            }
            BLOOD_GLUCOSE -> Diabetes().apply {
                // Samsung Health glucose is taken as mmol/L and stored in mg/dL, so 6.0 becomes
                // 108.1092.
                setBloodGlucoseWithUnit(data.decimal("glucose") ?: return null, Unit.Glucose.MMOL)
            }
            BLOOD_PRESSURE -> Biometrics().apply {
                systolic = data.decimal("systolic") ?: return null
                diastolic = data.decimal("diastolic") ?: return null
                meanArterialPressure = data.decimal("mean")
                restingHeartrate = data.decimal("pulse")
            }
            HEART_RATE -> Biometrics().apply { restingHeartrate = data.decimal("heart_rate") ?: return null }
            else -> return null
        }
        // start_time is preferred over the creation time. Without either, the record keeps the
        // moment it was built.
        val time = (data["start_time"] ?: data[HealthDataStore.CREATE_TIME]) as? Number
        if (time != null) {
            record.timestamp = Date(time.toLong())
            (data["time_offset"] as? Number)?.let {
                // time_offset is in milliseconds and becomes a ZoneOffset id in seconds, so
                // 32400000 gives +09:00. It must come after the timestamp, because setting the
                // timestamp overwrites the offset with the device's.
                record.utcOffset = ZoneOffset.ofTotalSeconds((it.toLong() / 1000).toInt()).id
            }
        }
        // The row's datauuid becomes the activity id. Without it, the id is the data type joined
        // to the timestamp's milliseconds, for example com.samsung.health.weight-1000.
        record.activityID = (data["datauuid"] as? String) ?: "$dataType-${record.timestamp.time}"
        record.intermediarySource = Record.SHEALTH_INTERMEDIARY_SOURCE
        record.originalSource = data["pkg_name"] as? String
        record.sourceName = dataType
        val created = (data[HealthDataStore.CREATE_TIME] as? Number)?.toLong()
        val updated = (data[HealthDataStore.UPDATE_TIME] as? Number)?.toLong()
        // A row updated later than it was created is flagged in extras. Equal times or a missing
        // time leave no flag.
        if (created != null && updated != null && updated > created) {
            record.extras["shealth_is_updated"] = true
        }
        return record
    }

    /**
     * Only Number values convert, through their string form, so a float 70.1 stays 70.1 rather
     * than its binary expansion. Strings and nulls give null.
     */
    private fun Map<String, Any?>.decimal(key: String): BigDecimal? =
        (this[key] as? Number)?.let { BigDecimal(it.toString()) }

    companion object {
        const val STEP_COUNT = "com.samsung.health.step_count"
        const val WEIGHT = "com.samsung.health.weight"
        const val BLOOD_GLUCOSE = "com.samsung.health.blood_glucose"
        const val BLOOD_PRESSURE = "com.samsung.health.blood_pressure"
        const val HEART_RATE = "com.samsung.health.heart_rate"

        /**
         * Records created or updated at or after the time (epoch milliseconds).
         */
        @JvmStatic
        fun createdOrUpdatedFilter(since: Long): HealthDataResolver.Filter? = HealthDataResolver.Filter.or(
            HealthDataResolver.Filter.greaterThanEquals(HealthDataStore.CREATE_TIME, since),
            HealthDataResolver.Filter.greaterThanEquals(HealthDataStore.UPDATE_TIME, since)
        )
    }
}
