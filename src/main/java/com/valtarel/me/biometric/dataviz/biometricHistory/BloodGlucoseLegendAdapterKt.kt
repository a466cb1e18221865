/*
 * Maps each meal relationship to the string and drawable resources used by the legend rows and the
 * accessibility text. Both when expressions list every constant and have no else branch, so adding
 * a RelationshipToMeal constant stops compilation until both mappings are updated.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.RelationshipToMeal

/**
 * Supplies the legend row label and, for values other than NONE, the spoken meal prefix.
 */
fun RelationshipToMeal.getFilterLabelResourceId() : Int {
    return when(this) {
        // NONE is labelled as the "all" filter, but accessibility text never speaks it.
        RelationshipToMeal.NONE -> R.string.filter_label_all
        RelationshipToMeal.FASTING_BREAKFAST -> R.string.filter_label_prebreakfast
        RelationshipToMeal.TWO_HOURS_POST_BREAKFAST -> R.string.filter_label_postbreakfast
        RelationshipToMeal.PRE_LUNCH -> R.string.filter_label_prelunch
        RelationshipToMeal.TWO_HOURS_POST_LUNCH -> R.string.filter_label_postlunch
        RelationshipToMeal.PRE_DINNER -> R.string.filter_label_predinner
        RelationshipToMeal.TWO_HOURS_POST_DINNER -> R.string.filter_label_postdinner
        RelationshipToMeal.BEDTIME -> R.string.filter_label_bedtime
    }
}

fun RelationshipToMeal.getIconResourceId() : Int? {
    return when(this) {
        // A null result makes the legend adapter hide the icon view with GONE.
        RelationshipToMeal.NONE -> null
        RelationshipToMeal.FASTING_BREAKFAST -> R.drawable.ic_blood_glucose_filter_pre_breakfast
        RelationshipToMeal.TWO_HOURS_POST_BREAKFAST -> R.drawable.ic_blood_glucose_filter_post_breakfast
        RelationshipToMeal.PRE_LUNCH -> R.drawable.ic_blood_glucose_filter_pre_lunch
        RelationshipToMeal.TWO_HOURS_POST_LUNCH -> R.drawable.ic_blood_glucose_filter_post_lunch
        RelationshipToMeal.PRE_DINNER -> R.drawable.ic_blood_glucose_filter_pre_dinner
        RelationshipToMeal.TWO_HOURS_POST_DINNER -> R.drawable.ic_blood_glucose_filter_post_dinner
        RelationshipToMeal.BEDTIME -> R.drawable.ic_blood_glucose_filter_bedtime
    }
}
