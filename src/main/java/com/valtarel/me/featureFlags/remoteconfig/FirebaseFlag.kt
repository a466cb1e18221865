package com.valtarel.me.featureFlags.remoteconfig

/**
 * The var fields take part in equals and hashCode, so setting them changes both.
 */
data class FirebaseFlag(
    val releaseVersion: ReleaseVersion,
    val appSkuOverrides: Map<String, ReleaseVersion>, // key = app sku, value = release version
    var localOverride: Boolean? = null,
    var associatedProperties: FirebaseRemoteAssociatedProperties? = null
)
