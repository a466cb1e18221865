/*
 * Renders a scrolling screen in which the user picks a care program that fits the chosen health
 * goal, or declines all of them. The incoming programs are split by type into two lists, and each
 * list is shown under its own heading only when it has entries. Every tap goes through the one
 * onCareProgramClick callback: a program row passes a program, and the No Thanks button passes
 * null. A custom vertical arrangement stacks the rows from the top and holds the final button item
 * at the bottom of the viewport. A preview function feeds the screen sample programs.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.mrc.careprograms.ui.CareProgramListItem
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

import timber.log.Timber

/**
 *
Browse Care Programs

Activation flow
Purpose: Show programs that are available to users

The selected health goal is shown as the header, followed by the health tracker programs
and the educational programs. Tapping a program passes it to onCareProgramClick;
the "No Thanks" button passes null.
 */
@Composable
fun BrowseCareProgramListScreen(
    topPadding:Dp = 0.dp,
    selectedHealthGoal: HealthGoalsEnum,
    carePrograms: List<CareProgram>,
    onCareProgramClick:(careProgram: CareProgram?) -> Unit
){
    // Filtering keeps the input order, and a program whose type is neither HEALTH_TRACKER nor
    // EDUCATIONAL appears in neither section.
    val healthTrackerCarePrograms = carePrograms.filter{ it.careProgramType == CareProgramType.HEALTH_TRACKER }
    val eduCarePrograms = carePrograms.filter{ it.careProgramType == CareProgramType.EDUCATIONAL }

    // Items are emitted in a fixed order: goal header, tracker section, educational section, a
    // blank gap row, then the No Thanks button. The arrangement below depends on the button being
    // the last item.
    LazyColumn (
        contentPadding = PaddingValues(3.dp),
        // Stacks items from the top and pins the last item to the bottom
        verticalArrangement = remember { object : Arrangement.Vertical {
            /**
             * Worked example: totalSize 1000 and sizes [200, 300, 100] give positions 0, 200 and
             * 900. The last item is placed against the bottom edge rather than after the others.
             * If there is only one item, it counts as the last item and sits at the bottom. An
             * empty sizes array leaves outPositions untouched.
             */
            override fun Density.arrange(
                totalSize: Int,
                sizes: IntArray,
                outPositions: IntArray
            ) {
                var currentOffset = 0;
                sizes.forEachIndexed { index, size ->
                    if (index == sizes.lastIndex) {
                        // The last item's position is the space left after its own height, so it
                        // ignores currentOffset entirely.
                        outPositions[index] = totalSize - size
                    } else {
                        outPositions[index] = currentOffset
                        // The offset grows only for items before the last one. Each of those items
                        // starts where the previous one ended.
                        currentOffset += size
                    }

                }
            }
        } },
        modifier = Modifier.padding(top=topPadding).fillMaxSize().background(colorResource(R.color.brand_background_primary)),
    ) {
        // The header is always present, whatever programs are passed in.
        item(){
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(), Arrangement.Start, Alignment.Top
            ) {
                // The goal's display name also serves as the icon's content description, so screen
                // readers announce the goal.
                Image(painter = painterResource(selectedHealthGoal.goalIcon), contentDescription = stringResource(
                    selectedHealthGoal.goalDisplayName
                ), modifier = Modifier
                    .align(Alignment.Top)
                    .padding(15.dp)

                )

                // The text column is centred vertically against the icon, while the row itself
                // aligns its children to the top.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier
                    .align(Alignment.CenterVertically)) {
                    WFText(Modifier, WFPrefix.Title3MerriweatherLight, stringResource(selectedHealthGoal.goalDisplayName), textColor = colorResource(
                        R.color.gray_11
                    ))
                    WFText(Modifier, WFPrefix.CalloutRobotoRegular, stringResource(R.string.activation_flow_care_programs_subtitle), textColor = colorResource(
                        R.color.gray_11
                    ))
                }
            }
        }

        // The heading is emitted only when the list has entries, so an empty category leaves no
        // orphan title.
        if (healthTrackerCarePrograms.isNotEmpty()){
            item(){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp), Arrangement.Start, Alignment.CenterVertically) {
                    WFText(Modifier, WFPrefix.Body1InterSemiBold, stringResource(R.string.health_tools), textColor = colorResource(R.color.gray_11))
                }
            }
            // The spacer sits inside each program item, so every row, including the first, begins
            // with a 10dp gap below the previous item.
            items(healthTrackerCarePrograms) { item ->
                Spacer(modifier = Modifier.height(10.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.padding(horizontal = 20.dp)) {
                    // The callback forwards whatever value CareProgramListItem hands back, after
                    // logging it.
                    CareProgramListItem(item){
                        Timber.d("user clicked on ${it}")
                        onCareProgramClick(it)
                    }
                }
            }
        }


        // Same structure as the tracker section, but for educational programs under its own
        // heading.
        if (eduCarePrograms.isNotEmpty()){
            item(){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp), Arrangement.Start, Alignment.CenterVertically) {
                    WFText(Modifier, WFPrefix.Body1InterSemiBold, stringResource(R.string.suggested_care), textColor = colorResource(R.color.gray_11))
                }
            }
            items(eduCarePrograms) { item ->
                Spacer(modifier = Modifier.height(10.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.padding(horizontal = 20.dp)) {
                    CareProgramListItem(item){
                        Timber.d("user clicked on ${it}")
                        onCareProgramClick(it)
                    }
                }
            }
        }


        // This empty 50dp row keeps a fixed gap between the content above and the button.
        item(){
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp), Arrangement.Start, Alignment.Bottom) {

            }
        }

        // This item is the last one in the list, so the custom arrangement pins it to the bottom
        // of the screen. Passing null tells the caller the user declined every program.
        item(){
            WFButton(WFButtonPrefix.SECONDARY, modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 40.dp), text = stringResource(
                R.string.no_thanks
            ), onClick = {
                Timber.d("user clicked on No Thanks button")
                onCareProgramClick(null)
            })
        }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true, device = "id:pixel_6a"
)
@Composable
fun BrowseCareProgramListScreenPreview() {
    // Indexing healthGoals[4] below needs HealthGoalsEnum to have at least five values.
    val healthGoals = HealthGoalsEnum.values().toList()
    // Two HEALTH_TRACKER programs and one EDUCATIONAL program make both sections render. The long
    // program name exercises text wrapping in a list row.
    val programs = listOf(
        CareProgram(careProgramId=100, programName = "Pain Management", programDescription = "Mock desc...", duration = -1,
            healthTopic = listOf("PAIN_MANAGEMENT"), healthVisualization = true, careProgramType = CareProgramType.HEALTH_TRACKER, status = CareProgramEnrollmentStatus.ENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT), biometricType = TrackerBiometricType.WEIGHT),
        CareProgram(careProgramId=101, programName = "Mental And Behavioral Health - Adding extra text to simulate a really long program name", programDescription = "Mock desc...", duration = 1,
            healthTopic = listOf("PAIN_MANAGEMENT"), healthVisualization = true, careProgramType = CareProgramType.EDUCATIONAL, status = CareProgramEnrollmentStatus.UNENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT), biometricType = TrackerBiometricType.WEIGHT),
        CareProgram(careProgramId=103, programName = "Cardiovascular health", programDescription = "Mock desc...", duration = 1,
            healthTopic = listOf("CARDIOVASCULAR_HEALTH"), healthVisualization = false, careProgramType = CareProgramType.HEALTH_TRACKER,
            status = CareProgramEnrollmentStatus.UNENROLLED,
            healthGoals = listOf(HealthGoalsEnum.LOSE_WEIGHT), biometricType = TrackerBiometricType.WEIGHT),
    )
    // The empty click lambda makes taps in the preview do nothing.
    BrowseCareProgramListScreen(topPadding = 10.dp,
        healthGoals[4],
        carePrograms = programs,
        onCareProgramClick = {})
}
