/*
 * Holds one blood glucose reading: its chart x position, its date, an optional value and an
 * optional meal relationship.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import java.util.Date

data class BloodGlucoseDataPoint(
    val datePosition : Float,
    val date : Date,
    val value : Float?,
    val relationshipToMeal : RelationshipToMeal?
) {

}
