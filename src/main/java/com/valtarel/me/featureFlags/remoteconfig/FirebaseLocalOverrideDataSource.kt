/*
 * Applies boolean overrides, stored in SharedPreferences under each flag's name, to FirebaseFlag
 * values. The extension functions need this class in scope, while the @JvmName wrappers offer the
 * same work as plain methods.
 */
package com.valtarel.me.featureFlags.remoteconfig

import android.content.SharedPreferences
import com.valtarel.me.preference.getBooleanPref

class FirebaseLocalOverrideDataSource(
    val appPrefs: SharedPreferences
) {

    /**
     * Sets localOverride on this same instance, so the caller's flag changes too; a key absent
     * from prefs keeps the current value.
     */
    fun FirebaseFlag.withAnyLocalOverride(key: String): FirebaseFlag {
        if (appPrefs.contains(key)) {
            localOverride = appPrefs.getBooleanPref(key)
        }

        return this
    }

    /**
     * Stored keys that name a known flag get a new FirebaseFlag, and unstored entries pass through
     * unchanged. For example, given {A, B, X} with A and X stored but only A known, the result
     * holds a new A and the old B, and X is dropped.
     */
    fun Map<String, FirebaseFlag>.withAnyLocalOverrides(): Map<String, FirebaseFlag> {
        return this
            .filter { flagsToSearch ->
                allFirebaseFeatureFlags.any { it.name.contentEquals(flagsToSearch.key) }
            }
            .filter { origFlags ->
                val isOverridden = appPrefs.contains(origFlags.key)
                isOverridden
            }
            .mapValues { entry ->
                val flag = entry.value
                val localOverride = appPrefs.getBoolean(entry.key, false)

                FirebaseFlag(flag.releaseVersion, flag.appSkuOverrides, localOverride)
            } + this
            .filter { !appPrefs.contains(it.key) }
    }

    /**
     * Each wrapper compiles to the same parameter list as its extension, so distinct JVM names are
     * needed to avoid a clash.
     */
    @JvmName("applyLocalOverride")
    fun withAnyLocalOverride(flag: FirebaseFlag, key: String): FirebaseFlag = flag.withAnyLocalOverride(key)

    @JvmName("applyLocalOverrides")
    fun withAnyLocalOverrides(flags: Map<String, FirebaseFlag>): Map<String, FirebaseFlag> = flags.withAnyLocalOverrides()
}
