/*
 * Merges remote config flags with local overrides and publishes them as a sorted list of settings.
 * Each remote map is converted entry by entry, skipping entries whose conversion throws
 * IllegalArgumentException, then passed to the local-override source. A null remote map yields an
 * empty list. getCurrentValue reads one key outside the flow, and initialize only forwards to the
 * remote source.
 */
package com.valtarel.me.featureFlags.remoteconfig

import com.valtarel.me.featureFlags.FeatureFlag
import com.valtarel.me.featureFlags.FeatureFlagSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FirebaseFlagRepository(
    private val localOverrideDataSource: FirebaseLocalOverrideDataSource,
    private val firebaseFlagDataSource: FirebaseFlagDataSource,
) {
    private val flagsFlow = firebaseFlagDataSource.getRemoteConfigFlow()
        .map { remoteMap ->
            remoteMap?.let {
                localOverrideDataSource.withAnyLocalOverrides(
                    buildMap<String, FirebaseFlag> {
                        remoteMap.forEach { (key, dto) ->
                            try {
                                put(key, dto.toDomainModel())
                            } catch (e: IllegalArgumentException) {
                                // Flags whose config can't be parsed are left out.
                            }
                        }
                    }
                )
            }
        }

    /**
     * The flag's value and the setting's value come from the same evaluation, and the list is
     * sorted by key.
     */
    val featureFlagSettingsFlow: Flow<List<FeatureFlagSetting>> = flagsFlow.map { flags ->
        flags?.map { (key, flag) ->
            FeatureFlagSetting(
                featureFlag = FeatureFlag(
                    name = key,
                    flag.isEnabledForCurrentBuild(),
                ),
                flag.isEnabledForCurrentBuild(),
            )
        }?.sortedBy { it.featureFlag.name } ?: emptyList()
    }

    /**
     * Unlike the flow, a conversion failure here is not caught and reaches the caller.
     */
    fun getCurrentValue(key: String): FirebaseFlag = localOverrideDataSource.withAnyLocalOverride(
        firebaseFlagDataSource.getCurrentValue(key).toDomainModel(),
        key,
    )

    fun initialize() {
        firebaseFlagDataSource.initialize()
    }
}
