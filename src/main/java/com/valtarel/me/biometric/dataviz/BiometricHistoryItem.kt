/*
 * Room entity for one biometric reading, built from the Gson DTO by the secondary constructor. The
 * fields marked @Ignore are derived once at construction for display and are not stored as table
 * columns. Sorting orders readings by parsed date, then by meal slot.
 */
package com.valtarel.me.biometric.dataviz

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.util.ThreadLocalSimpleDateFormat

import java.text.SimpleDateFormat
import java.util.Locale

@Entity(tableName = "biometric_history")
data class BiometricHistoryItem(
        @PrimaryKey val id: Int,
        val dateOfReading: String,
        val relationshipToMeal: RelationshipToMeal,
        val value: Float,
        val dataSourceType: String,
        val dataSourceDeviceModel: String?,
        val biometricType: BiometricType
) : Comparable<BiometricHistoryItem> {

    /**
     * Throws NullPointerException if id, date, meal relationship, value, type DTO or type key is
     * null. A missing dataSourceType becomes an empty string.
     */
    constructor(dto: BiometricHistoryItemDto) : this(
            dto.id!!,
            dto.dateOfReading!!,
            dto.relationshipToMeal!!,
            dto.value!!,
            dto.dataSourceType ?: "",
            dto.dataSourceDeviceModel,
            BiometricType.findTypeForKey(dto.biometricTypeDto!!.biometricTypeKey!!)
    )

    /**
     * Parsed at construction with "yyyy-MM-dd", so a stored date string that can't be parsed
     * throws during construction.
     */
    @Ignore
    val dateOfReadingAsDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateOfReading)!!

    /**
     * Drops the fraction rather than rounding, so 5.9 is shown as "5".
     */
    @Ignore
    val listFormattedValue = this.value.toInt().toString()

    @Ignore
    val listFormattedDate = ThreadLocalSimpleDateFormat("MMM d, yyyy", Locale.getDefault()).threadLocalFormat(dateOfReadingAsDate)

    /**
     * A later date sorts higher. Readings on the same day follow RelationshipToMeal declaration
     * order, so PRE_LUNCH (ordinal 3) sorts after FASTING_BREAKFAST (ordinal 1).
     */
    override fun compareTo(other: BiometricHistoryItem): Int = when {
            (this.dateOfReadingAsDate > other.dateOfReadingAsDate)  -> 1
            (this.dateOfReadingAsDate < other.dateOfReadingAsDate)  -> -1
            (this.dateOfReading == other.dateOfReading) -> when {
                (this.relationshipToMeal.ordinal > other.relationshipToMeal.ordinal) -> 1
                (this.relationshipToMeal.ordinal < other.relationshipToMeal.ordinal) -> -1
                else                                                            -> 0
            }
        else                                                            -> 0
    }
}
