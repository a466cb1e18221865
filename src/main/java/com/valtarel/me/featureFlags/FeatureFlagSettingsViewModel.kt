package com.valtarel.me.featureFlags

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagRepository
import com.valtarel.me.util.DeviceInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * View model for the feature flag settings screen: exposes the feature flag settings
 * and the index of the selected testing app sku.
 */
class FeatureFlagSettingsViewModel(
    private val featureFlagRepository: FeatureFlagRepository,
    firebaseFlagRepository: FirebaseFlagRepository,
    private val appPrefs: SharedPreferences
) : ViewModel() {

    private var mutableSkuLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val currentSkuLiveData: LiveData<Int> = mutableSkuLiveData
    /**
     * The order matters: the stored index is a position in this list, and index 0 is the bundled
     * sku used as the default and fallback.
     */
    val testingSkus = listOf(DeviceInformation.APPSKU, "Wellframe", "auth_test_sso", "mobile_idp_sso_app_sku")

    /**
     * Returns -1 when a saved sku is not in testingSkus, and that -1 is then published as the
     * current index.
     */
    private fun indexOfSku(sku: String): Int = testingSkus.indexOf(sku)
    private fun persistSku(sku:String) {
        with(appPrefs.edit()) {
            putString("app_sku", sku)
            // apply() writes to disk in the background, so the new value is visible in memory at
            // once.
            apply()
        }
    }

    /**
     * The live data keeps the key as given even when it is past the end and the bundled sku is
     * what gets saved.
     */
    fun setAppSkuWithKey(key: Int) {
        mutableSkuLiveData.value = key

        if (testingSkus.size > key) {
            persistSku(testingSkus[key])
        } else {
            persistSku(testingSkus.first()) // default to our bundled sku.
        }
    }

    // Local feature flag settings followed by the remote ones.
    val currentFeatureFlagSettings: Flow<List<FeatureFlagSetting>> =
        firebaseFlagRepository.featureFlagSettingsFlow.map { remoteSettings ->
            featureFlagRepository.getCurrentFeatureFlagSettings() + remoteSettings
        }

    /**
     * This block must stay below testingSkus and mutableSkuLiveData because Kotlin runs
     * initializers in declaration order.
     */
    init {
        firebaseFlagRepository.initialize()

        // Load the currently saved sku, defaulting to our bundled sku.
        mutableSkuLiveData.value = indexOfSku(
            appPrefs.getString("app_sku", testingSkus[0]) ?: testingSkus[0]
        )
    }

    fun onFeatureToggled(featureFlagSetting: FeatureFlagSetting) {
        featureFlagRepository.updateFeatureFlagSetting(featureFlagSetting)
    }
}
