/*
 * Supplies step-count settings state: a remote flag decides whether Health Connect is available,
 * and the tasks stored locally for the current date decide the default physical-activity toggle.
 */
package com.valtarel.me.settings

import androidx.lifecycle.ViewModel
import com.valtarel.me.enums.Type
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.tasks.repository.TaskReadsLocalDataSource
import java.util.Date

class StepCountSettingsViewModel(
    private val firebaseFlagChecker: FirebaseFlagChecker
) : ViewModel() {

    fun isHealthConnectEnabled(): Boolean {
        return firebaseFlagChecker.isHealthConnectEnabled()
    }

    fun getDefaultPhysicalActivityTaskToggleState(): Boolean {
        val tasks = TaskReadsLocalDataSource.get(Date())
        // True when at least one returned task has the PHYSICAL_ACTIVITY type; an empty list gives
        // false.
        return tasks.any { it.type == Type.PHYSICAL_ACTIVITY }
    }
}
