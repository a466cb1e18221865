package com.valtarel.me.featureFlags

/**
 * Pair the feature [featureFlag] with a [enabled] boolean. The adapter inverts [enabled]
 * whenever the user toggles it on the Feature Flags Screen
 */
data class FeatureFlagSetting(
    val featureFlag: FeatureFlag,
    var enabled: Boolean = false,
) {
    /**
     * Shows enabled's current value, which the adapter changes in place.
     */
    override fun toString(): String {
        return "FeatureFlagSetting(featureFlag=$featureFlag, enabled=$enabled)"
    }
}
