/*
 * Builds an activation step that shows the given care programs inside the shared
 * GenericActivationScreen layout, with an image, a title, a subtitle and one call-to-action
 * button. The caller supplies the program list and a single callback. Tapping a program row passes
 * that CareProgram to the callback, while the primary button passes null, so the callback has to
 * accept null and tell the two cases apart. EnrolledCareProgramsList draws the list inside a
 * padded box, and a preview renders the screen with three sample programs.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.ui.profile.composable.EnrolledCareProgramsList
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType

/**
 * spacing becomes the screen's contentTopPadding, so it sets the gap above the list; the list box
 * adds its own 25 dp of top padding and 16 dp of start padding on top of that.
 */
@Composable
fun MatchedCareProgramList(
    spacing: Dp,
    enrolledCarePrograms: List<CareProgram>,
    onEnrolledCareProgramClicked: (CareProgram?) -> Unit
) {

    // The title, subtitle and button label are read from string resources, so their wording lives
    // in the resource files rather than here.
    val title = stringResource(R.string.activation_matched_care_programs_step_title)
    val description = stringResource(R.string.activation_matched_care_programs_step_subtitle)
    val ctaText = stringResource(R.string.activation_matched_care_programs_step_cta_button_title)

        // The list goes in as the content slot, so GenericActivationScreen owns the surrounding
        // image, texts, button and brand background.
        GenericActivationScreen(
            imageRes = R.drawable.matched_care_program,
            headerText = title,
            descText = description,
            primaryButtonText = ctaText,
            primaryButtonClick = {
                //TODO: handle action
                onEnrolledCareProgramClicked(null)
            },
            contentTopPadding = spacing,
            content = {
                Box(
                    modifier = Modifier.padding(start = 16.dp, top = 25.dp),
                    contentAlignment = Alignment.TopStart
                ) { EnrolledCareProgramsList(
                    programsList = enrolledCarePrograms,
                    onFirstVisibleItemChanged = { /*TODO*/ },
                    onProgramClick = {
                        onEnrolledCareProgramClicked(it)
                    })
                }
            },
            backgroundColorRes = R.color.brand_background_primary
        )
}

/**
 * The preview renders on a Pixel 6a device profile with system UI shown, so the layout is seen at
 * that screen size with its status and navigation bars.
 */
@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
@Composable
fun MatchedCareProgramListScreenPreview() {
    // The samples mix enrolled and unenrolled status, health tracker and educational types, and
    // one very long name, which shows how a row lays out lengthy titles.
    val mockPrograms = listOf(
        CareProgram(
            careProgramId = 100L,
            programName = "Pain Management",
            programDescription = "Mock desc...",
            duration = -1,
            healthTopic = listOf("PAIN_MANAGEMENT"),
            healthVisualization = true,
            careProgramType = CareProgramType.HEALTH_TRACKER,
            status = CareProgramEnrollmentStatus.ENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT),
            biometricType = TrackerBiometricType.WEIGHT,


            ),
        CareProgram(
            careProgramId = 101L,
            programName = "Mental And Behavioral Health - Adding extra text to simulate a really long program name",
            programDescription = "Mock desc...",
            duration = 1,
            healthTopic = listOf("PAIN_MANAGEMENT"),
            healthVisualization = true,
            careProgramType = CareProgramType.EDUCATIONAL,
            status = CareProgramEnrollmentStatus.UNENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT),
            biometricType = TrackerBiometricType.WEIGHT,


            ),
        CareProgram(
            careProgramId = 103L,
            programName = "Cardiovascular health",
            programDescription = "Mock desc...",
            duration = 1,
            healthTopic = listOf("CARDIOVASCULAR_HEALTH"),
            healthVisualization = false,
            careProgramType = CareProgramType.HEALTH_TRACKER,
            status = CareProgramEnrollmentStatus.ENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT),
            biometricType = TrackerBiometricType.WEIGHT,
        ),

        )

    // The preview uses 15 dp spacing and a no-op callback, so taps in the preview do nothing.
    MatchedCareProgramList(
        spacing = 15.dp,
        enrolledCarePrograms = mockPrograms,
        onEnrolledCareProgramClicked = {}
    )
}
