/*
 * Holds the inputs the step bottom sheet needs and derives its title and explanation text once, at
 * construction, from the dialog purpose. For a step total, the explanation names the synced count
 * only when one exists and tracking is not manual. A goal edit gets an empty explanation, which
 * the sheet hides. Koin resolves the feature-flag checker lazily, on first use.
 */
package com.valtarel.me.stepCount.ui

import android.content.Context
import com.valtarel.me.R
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.stepCount.TrackingState
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.tasks.model.PhysicalActivityTask
import org.koin.java.KoinJavaComponent

class StepBottomSheetViewModel(
    val context: Context,
    val dialogPurpose: DialogPurpose,
    val task: PhysicalActivityTask,
    val dialogCallback: DialogCallback,
    val latestGoogleFit: Int?,
    val latestSavedValue: Int,
    val manualStepTrackingUtil: ManualStepTrackingUtil,
    val stepGoalApi: StepGoalApi
) {
    /**
     * inject returns a Lazy, so Koin resolves the checker only when isHealthConnectEnabled first
     * reads it.
     */
    private val flagCheckerLazy = KoinJavaComponent.inject<FirebaseFlagChecker>(FirebaseFlagChecker::class.java)
    private val flagChecker: FirebaseFlagChecker
        get() = flagCheckerLazy.value

    val trackingStateRepository = TrackingStateRepository
    var title: String
    var explanation: String

    init {
        if (dialogPurpose == DialogPurpose.STEP_TOTAL) {
            title = context.getString(R.string.update_today_count_title)

            explanation =
                if (latestGoogleFit != null && trackingStateRepository.getTrackingState() != TrackingState.MANUAL) {
                    context.getString(
                        R.string.edit_your_step_count_connected_fit_body,
                        latestGoogleFit.toString()
                    )
                } else {
                    context.getString(R.string.edit_your_step_count_no_steps_body)
                }
        } else {
            title = context.getString(R.string.edit_step_goal)
            explanation = ""
        }
    }

    fun isHealthConnectEnabled() = flagChecker.isHealthConnectEnabled()

    enum class DialogPurpose {
        STEP_TOTAL,
        STEP_GOAL
    }
}
