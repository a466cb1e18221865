package com.valtarel.me.featureFlags.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Holds optional numbers read from a flag's "associated_properties" object; any key missing from
 * the JSON leaves its field null.
 */
data class FirebaseRemoteAssociatedProperties(
    @SerializedName("minimum_character_limit") val minCharacterLimit: Int?,
    @SerializedName("results_size") val resultsSize: Int?,
    @SerializedName("debounce_duration_milliseconds") val debounceDuration: Int?
)
