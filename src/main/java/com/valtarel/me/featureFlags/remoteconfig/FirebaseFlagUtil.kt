/*
 * Decides whether a flag is on for this build and maps the remote DTO to the domain flag, parsing
 * each version string.
 */
package com.valtarel.me.featureFlags.remoteconfig

val currentSystemVersion: ReleaseVersion = "8.5.0".toReleaseVersion()

fun FirebaseFlag.isEnabledForCurrentBuild(
    currentVersion: ReleaseVersion = currentSystemVersion,
): Boolean {
    val appSku = "BlueForMe"
    val skuEnabled = appSkuOverrides[appSku]?.let { skuVersion ->
        currentVersion.isOnOrAfter(skuVersion)
    }
    // Precedence is local override, then this SKU's override, then the release version; with no
    // local override, an SKU entry of 8.0.0 decides even when releaseVersion is 9.0.0.
    return localOverride ?: skuEnabled ?: currentVersion.isOnOrAfter(releaseVersion)
}

fun FirebaseFlagConfigDto.toDomainModel(): FirebaseFlag {
    return FirebaseFlag(
        releaseVersion = android.schema.version.toReleaseVersion(),
        appSkuOverrides = android.schema.appSkuOverrides.mapValues { (_, appSkuOverride) ->
            appSkuOverride.toReleaseVersion()
        },
        associatedProperties = android.schema.associatedProperties?.let {
            FirebaseRemoteAssociatedProperties(
                minCharacterLimit = it.minCharacterLimit,
                resultsSize = it.resultsSize,
                debounceDuration = it.debounceDuration,
            )
        },
    )
}
