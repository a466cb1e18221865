/*
 * Copies each flag list that a collected flow emits into the view model's Firebase flag state
 * flow, replacing the previous list whole.
 */
package com.valtarel.me.ui.settings.viewmodel

import com.valtarel.me.featureFlags.FeatureFlagSetting
import kotlinx.coroutines.flow.FlowCollector

class FirebaseFlagsCollector(private val viewModel: SettingsViewModel) :
    FlowCollector<List<FeatureFlagSetting>> {
    override suspend fun emit(value: List<FeatureFlagSetting>) {
        viewModel.firebaseFeatureFlagsMutableStateFlow.value = value
    }
}
