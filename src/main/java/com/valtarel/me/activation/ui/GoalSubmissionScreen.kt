/*
 * Builds the goal-submission step by filling the shared activation layout with this step's image,
 * title, subtitle and a Submit button. When a health goal is given, a card for that goal is added
 * below the text. Tapping Submit calls the caller's onSubmit directly.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.goals.WFGoalImageCard

@Composable
fun GoalSubmissionScreen(
    healthGoal: HealthGoalsEnum?,
    topPadding: Dp,
    onSubmit: (() -> Unit)
) {
    GenericActivationScreen(
        imageRes = R.drawable.img_goal_submission,
        headerText = stringResource(R.string.activation_health_goal_submission_step_title),
        descText = stringResource(R.string.activation_health_goal_submission_step_subtitle),
        primaryButtonText = stringResource(R.string.submit),
        primaryButtonClick = onSubmit,
        contentTopPadding = topPadding,
        content = {
            healthGoal?.let {
                // When healthGoal is null, the content lambda draws nothing, so only the shared
                // image, texts and button appear. The card takes half of the available width,
                // offset 30dp from the start.
                WFGoalImageCard(
                    healthGoal = healthGoal,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(start = 30.dp, top = 15.dp)
                )
            }
        }
    )
}

@Preview
@Composable
fun GoalSubmissionScreenPreview() {
    // The empty trailing lambda is onSubmit, so Submit does nothing in the preview.
    GoalSubmissionScreen(HealthGoalsEnum.LOSE_WEIGHT, 40.dp) {

    }
}
