package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

/**
 * Status representation.
 * @property TERMINATED Represents terminated status.
 * @property DONE Represents done status.
 * @property ENROLLED Represents enrolled status.
 * @property REGISTERED Represents registered status.
 * @property NON_MOBILE Represents non_mobile status.
 */
enum class Status {
    /**
     * Gson reads and writes these lowercase strings, so renaming a constant leaves the JSON value
     * unchanged, but editing an annotation does not.
     */
    @SerializedName("terminated")
    TERMINATED,
    @SerializedName("done")
    DONE,
    @SerializedName("enrolled")
    ENROLLED,
    @SerializedName("registered")
    REGISTERED,
    @SerializedName("non_mobile")
    NON_MOBILE
}
