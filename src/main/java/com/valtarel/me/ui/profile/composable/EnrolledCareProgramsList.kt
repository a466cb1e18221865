/*
 * Shows the enrolled care programs as a horizontally scrolling row of cards and tells the caller
 * when the row is scrolled away from its first card. Scroll position comes from a remembered list
 * state, observed through a snapshot flow, and card taps go to onProgramClick.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.theme.composables.card.WFCardEnrolledCareProgram
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun EnrolledCareProgramsList(
    programsList: List<CareProgram>,
    onFirstVisibleItemChanged: (() -> Unit)? = null,
    onProgramClick: ((CareProgram) -> Unit)? = null
) {
    // This state is also the key of the effect below, so the collector starts once and is not
    // restarted on recomposition.
    val listState = rememberLazyListState()

    // Notify when the first visible item changes to any item past the first one
    LaunchedEffect(listState) {
        // Only index changes emit, so scrolling from 0 to 1 to 2 fires twice, and returning to 0
        // fires nothing.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .filter { it > 0 }
            .collect {
                // With a null callback the flow is still collected, but nothing happens.
                onFirstVisibleItemChanged?.invoke()
            }
    }

    LazyRow(
        modifier = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp),
        state = listState
    ) {
        items(programsList) { program ->
            Spacer(Modifier.width(16.dp))
            WFCardEnrolledCareProgram(program, onProgramClick)
        }
    }
}

@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
@Composable
private fun EnrolledCareProgramsListPreview() {
    // An empty list renders an empty row, so the scroll callback never fires.
    EnrolledCareProgramsList(
        programsList = emptyList()
    )
}
