/*
 * Meal slots read from lowercase JSON strings by Gson. BiometricHistoryItem orders same-day
 * readings by ordinal, so reordering or inserting constants changes list order.
 */
package com.valtarel.me.biometric.dataviz

import com.google.gson.annotations.SerializedName

enum class RelationshipToMeal {
    @SerializedName("none") NONE,
    @SerializedName("fasting_breakfast") FASTING_BREAKFAST,
    @SerializedName("two_hours_post_breakfast") TWO_HOURS_POST_BREAKFAST,
    @SerializedName("pre_lunch") PRE_LUNCH,
    @SerializedName("two_hours_post_lunch") TWO_HOURS_POST_LUNCH,
    @SerializedName("pre_dinner") PRE_DINNER,
    @SerializedName("two_hours_post_dinner") TWO_HOURS_POST_DINNER,
    @SerializedName("bedtime") BEDTIME
}
