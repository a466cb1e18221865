/*
 * Shows a scrolling two-column grid of care-program cards below two full-width header rows, with a
 * preview that supplies one sample program. Each card passes its own program to the caller's
 * callback, so the caller decides what a tap does.
 */
package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.card.WFCardEnrolledCareProgram

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
@Composable
fun HealthTrackerScreenPreview() {
    PickHealthTracker(
        trackerPrograms = listOf(
            CareProgram(
                careProgramId = 1,
                programName = "Pain Management",
                programDescription = "Desc...",
                duration = 0,
                healthTopic = listOf(),
                healthVisualization = false,
                careProgramType = CareProgramType.HEALTH_TRACKER,
                status = CareProgramEnrollmentStatus.ENROLLED,
                biometricType = TrackerBiometricType.WEIGHT
            )
        ),
        onCardClick = {}
    )
}

@Composable
internal fun PickHealthTracker(
    trackerPrograms: List<CareProgram>,
    onCardClick: (CareProgram) -> Unit
) {
    // Fixed(2) gives each row of cards two equal columns, and the 12.dp gaps apply between both
    // rows and columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 28.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // maxCurrentLineSpan makes each header fill its whole row, so the cards always start on a
        // new row below.
        item(span = { GridItemSpan(maxCurrentLineSpan) }) {
            selectionTitle()
        }

        item(span = { GridItemSpan(maxCurrentLineSpan) }) {
            selectionSubtitle()
        }

        // An empty list shows only the two header rows. An odd count leaves the last right cell
        // empty: for example, 3 programs fill rows of 2 and 1.
        items(trackerPrograms.size) { index ->
            val program = trackerPrograms[index]
            // The lambda captures this row's program, so the callback receives the tapped program
            // itself rather than an index.
            WFCardEnrolledCareProgram(
                program = program,
                onClick = { onCardClick(program) }
            )
        }
    }
}
