/*
 * Adds the step count section to a settings list: a header, a row for the checklist step tracker
 * and a row for automatic step tracking, with no closing divider. Both switches show the values
 * held in the passed State objects. Toggles go to two callable classes. One saves the tracker
 * preference and updates the step goal. The other writes the auto-tracking preference and may open
 * a dialog through the shared dialogShown state.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.StepCountEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

class StepCountSettingsItems(
    private val stepTrackerEnabled: State<Boolean>,
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val autoTrackEnabled: State<Boolean>,
    private val stepTrackerOn: Boolean,
    private val dialogShown: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            val checklistStepTracker = StepCountEnum.CHECKLIST_STEP_TRACKER

            SettingsSectionHeader(R.string.step_count_settings)

            SettingsRow(
                iconRes = checklistStepTracker.icon,
                title = stringResource(checklistStepTracker.title),
                description = checklistStepTracker.description?.let { stringResource(it) },
                checked = readStepTrackerEnabledState(stepTrackerEnabled),
                onCheckedChange = StepTrackerToggleListener(viewModel, context),
                showSwitch = checklistStepTracker.hasToggle
            )

            val trackStepsAutomatically = StepCountEnum.TRACK_STEPS_AUTOMATICALLY

            SettingsRow(
                iconRes = trackStepsAutomatically.icon,
                title = stringResource(trackStepsAutomatically.title),
                description = stringResource(R.string.track_steps_automatically),
                checked = readAutoTrackStepsState(autoTrackEnabled),
                onCheckedChange = AutoTrackingToggleListener(
                    stepTrackerOn,
                    viewModel,
                    dialogShown,
                    autoTrackEnabled
                ),
                showSwitch = trackStepsAutomatically.hasToggle,
                isDisabled = !readStepTrackerEnabledState(stepTrackerEnabled)
            )
        }
    }

    class StepTrackerToggleListener(
        private val viewModel: SettingsViewModel,
        private val context: Context
    ) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // The preference is saved before the step goal update runs with the same new value.
            viewModel.saveChecklistStepTrackerPreference(p1)
            updateStepGoalAndShowDialog(context, viewModel, p1)
        }
    }

    class AutoTrackingToggleListener(
        private val stepTrackerOn: Boolean,
        private val viewModel: SettingsViewModel,
        private val dialogShown: MutableState<Boolean>,
        private val autoTrackEnabled: State<Boolean>
    ) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // stepTrackerOn is a plain Boolean captured when the listener is built, not a State,
            // so it keeps the value from that composition. If auto tracking currently reads off
            // and the tracker is on, true is saved first.
            if (!readAutoTrackStepsState(autoTrackEnabled) && stepTrackerOn) {
                viewModel.toggleStepsAutomaticallyPreference(true)
            }
            // Example: with the current state off, the tracker on and p1 false, the first branch
            // saves true and this line then saves false, so the preference ends at false. With p1
            // true nothing is saved here, and only dialogShown is set to true.
            if (p1) dialogShown.value =
                true else viewModel.toggleStepsAutomaticallyPreference(false)
        }
    }
}
