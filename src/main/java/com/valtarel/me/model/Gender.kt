/*
 * Maps the JSON strings Female, Male and Other to entries, each holding a string resource id for
 * display.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.R

enum class Gender(val displayValue: Int) {
    @SerializedName("Female")
    FEMALE(R.string.female),

    @SerializedName("Male")
    MALE(R.string.male),

    @SerializedName("Other")
    OTHER(R.string.other);
}
