package com.valtarel.me.featureFlags

/**
 * This is everything you need to know about this feature flag:
 *
 * Readable identifiable name that is used as the preference key in the shared preferences.
 * Default value used when fetching the value of this flag in the Feature Settings Screen. (Use
 * default value of false if you don't know).
 *
 * When adding a new feature flag, make sure to add it to the end of [allFeatureFlags], which
 * lists every flag shown on the Feature Flags Screen.
 */
data class FeatureFlag(
    val name: String,
    val default: Boolean = false
) {
    /**
     * Prints the same fields as the generated data class string; the name is also the preference
     * key.
     */
    override fun toString(): String {
        return "FeatureFlag(name=$name, default=$default)"
    }
}
