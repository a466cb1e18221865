/*
 * Describes the two step-tracking settings rows. Each has icon, title and description resources
 * and a toggle. The enum defines no Intent or activity hook, so the caller must handle a change to
 * a toggle.
 */
package com.valtarel.me.ui.settings.enum_

import com.valtarel.me.R

enum class StepCountEnum(
    val icon: Int,
    val title: Int,
    val description: Int? = null,
    val hasToggle: Boolean = false,
) {
    CHECKLIST_STEP_TRACKER(
        R.drawable.ic_settings_checklist_step_tracker,
        R.string.checklist_step_tracker,
        R.string.checklist_step_tracker_summary,
        hasToggle = true
    ),
    TRACK_STEPS_AUTOMATICALLY(
        R.drawable.ic_settings_track_steps_automatically,
        R.string.settings_track_steps_automatically,
        R.string.track_steps_automatically,
        hasToggle = true
    ),
}
