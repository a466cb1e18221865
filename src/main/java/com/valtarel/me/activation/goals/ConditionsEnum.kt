/*
 * Lists the health conditions a member can pick. Each one carries a string resource for its label.
 */
package com.valtarel.me.activation.goals

import androidx.annotation.StringRes
import com.valtarel.me.R

enum class ConditionsEnum(
    @StringRes val conditionValue: Int
) {
    DIABETES_OR_PRE_DIABETES(R.string.condition_diabetes),
    HIGH_BLOOD_PRESSURE(R.string.condition_high_blood_pressure),
    HIGH_CHOLESTEROL(R.string.condition_high_cholesterol),
    HEART_CONDITION(R.string.condition_heart_condition),
    RESPIRATORY_CONDITION(R.string.condition_respiratory),
    KIDNEY_DISEASE(R.string.condition_kidney_disease),
    CHRONIC_PAIN(R.string.condition_chronic_pain),
    OTHER(R.string.condition_other),
    NO(R.string.condition_no),
}
