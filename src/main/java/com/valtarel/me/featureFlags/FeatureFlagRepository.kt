package com.valtarel.me.featureFlags

import android.content.SharedPreferences

import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.setBooleanPref

class FeatureFlagRepository(
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Runs on every construction, so both mock data flags start off for each new repository,
     * whatever was stored before.
     */
    init {
        // Turn off both mock data flags whenever the repository is created
        val currentFeatureFlagSettings = getCurrentFeatureFlagSettings()
        // first throws NoSuchElementException if either mock flag is missing from allFeatureFlags,
        // so removing one there means editing this block.
        val resourceMockDataFlag = currentFeatureFlagSettings.first { it.featureFlag.name == FEATURE_FLAG_RESOURCES_MOCK_DATA }
        val newMeMockDataFlag = currentFeatureFlagSettings.first { it.featureFlag.name == FEATURE_FLAG_NEW_ME_TAB_MOCK_DATA }
        listOf(resourceMockDataFlag, newMeMockDataFlag).forEach {
            it.enabled = false
            updateFeatureFlagSetting(it)
        }
    }
    /**
     * In this case, fetch the feature flag from the list rather than just using the string.
     * This way, we make sure that each feature has been created in [allFeatureFlags] before
     * subsequently fetching. If there is no association, we just return false to be safe
     * rather than throwing exception
     */
    fun isFeatureFlagEnabled(featureFlagName: String): Boolean = allFeatureFlags.find { it.name == featureFlagName }?.let { feature ->
        sharedPreferences.getBooleanPref(feature.name, feature.default)
    } ?: false

    /**
     * Follows allFeatureFlags order. An unset key falls back to that flag's default.
     */
    fun getCurrentFeatureFlagSettings(): List<FeatureFlagSetting> = allFeatureFlags.map { featureFlag ->
        FeatureFlagSetting(
            featureFlag = featureFlag,
            enabled = isFeatureFlagEnabled(featureFlag.name)
        )
    }

    /**
     * Updating the featureFlag
     */
    fun updateFeatureFlagSetting(featureFlagSetting: FeatureFlagSetting) {
        // The stored key is the flag's display name.
        sharedPreferences.setBooleanPref(featureFlagSetting.featureFlag.name, featureFlagSetting.enabled)
    }
}
