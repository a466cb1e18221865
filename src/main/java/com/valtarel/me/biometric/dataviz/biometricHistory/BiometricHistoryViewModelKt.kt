/*
 * Builds the spoken accessibility description for a blood glucose reading. The text is the
 * formatted date, then an optional meal label followed by a comma, then the value and the glucose
 * units label.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.util.TimeUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun RelationshipToMeal.getAccessibilityString(context: Context) : String {
    return when(this) {
        // NONE yields an empty string, so no label and no trailing separator are added to the
        // description.
        RelationshipToMeal.NONE -> ""
        else -> {
            "${context.getString(this.getFilterLabelResourceId())}, "
        }
    }
}

fun BloodGlucoseDataPoint.getAccessibilityString(context: Context) : String {
    // An anonymous KoinComponent is created on each call only to obtain TimeUtil from Koin.
    val timeUtil = object : KoinComponent {
        val timeUtil : TimeUtil by inject()
    }.timeUtil
    val dateAsString = timeUtil.format(date)
    // A null relationship and NONE both produce no meal text.
    val relationshipAsString = relationshipToMeal?.getAccessibilityString(context) ?: ""
    // For example, a FASTING_BREAKFAST reading of 95f renders as the date, ", ", the pre-breakfast
    // label, ", ", "95.0" and then the units label.
    return "$dateAsString, $relationshipAsString$value${BiometricType.BLOOD_GLUCOSE.unitsLabel}"
}
