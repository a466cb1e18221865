package com.valtarel.me.featureFlags.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Describes one "v1" entry: a version string, per-SKU version strings keyed by SKU name, and
 * optional associated properties that stay null when the key is absent.
 */
data class FirebaseRemoteConfigSchema(
    @SerializedName("version") val version: String,
    @SerializedName("app_sku_overrides") val appSkuOverrides: Map<String, String>,
    @SerializedName("associated_properties") val associatedProperties: FirebaseRemoteAssociatedProperties? = null
)
