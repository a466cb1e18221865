package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

/**
 * How a reminder repeats ("repeat_type" in the reminder JSON).
 * DAILY, WEEKLY and MONTHLY come first: their ordinals are the custom-interval timeframe spinner
 * positions (days, weeks, months).
 */
enum class RepeatType {
    @SerializedName("daily")
    DAILY,
    @SerializedName("weekly")
    WEEKLY,
    @SerializedName("monthly")
    MONTHLY,
    @SerializedName("does_not_repeat")
    DOES_NOT_REPEAT,
    @SerializedName("without_schedule")
    WITHOUT_SCHEDULE,
    @SerializedName("take_as_needed")
    TAKE_AS_NEEDED
}
