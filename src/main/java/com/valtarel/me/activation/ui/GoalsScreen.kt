/*
 * Shows a scrolling onboarding step with a title, a subtitle and a two-column grid of goal cards,
 * and reports a tapped goal through onButtonClick. The grid does not scroll by itself inside the
 * scrolling column, so its height is worked out from the tallest card measured so far. Each card
 * writes its placed height into shared state. That recomposes the grid with a new total height and
 * a new minimum card height.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.activation.goals.WFGoalImageCard
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import timber.log.Timber

/**
 * Goals fill the grid row by row in list order, two per row, and topPadding offsets the whole
 * column from the top.
 */
@Composable
fun GoalsScreen(
    topPadding: Dp,
    goalsList: List<HealthGoalsEnum>,
    onButtonClick: (HealthGoalsEnum) -> Unit
) {

    // Starts at 0.dp and only ever grows, so it holds the largest card height seen across
    // placements.
    var itemHeight by remember {
        mutableStateOf(0.dp)
    }
    // Read here in composition because the onPlaced lambda runs outside composition, where
    // CompositionLocals cannot be read.
    val density = LocalDensity.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(top = topPadding)
            .fillMaxSize()
            .background(colorResource(id = R.color.brand_background_primary))
            .verticalScroll(rememberScrollState())
    ) {

        // Title and subtitle share 30.dp side insets, so their text lines up at the start edge.
        WFText(
            text = stringResource(id = R.string.activation_health_goals_step_title),
            prefix = WFPrefix.Title3MerriweatherLight,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .padding(start = 30.dp, top = 15.dp, end = 30.dp)
                .fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(10.dp)) // padding between title and subtitle

        WFText(
            text = stringResource(id = R.string.activation_health_goals_step_subtitle),
            prefix = WFPrefix.CalloutRobotoRegular,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .padding(start = 30.dp, top = 10.dp, end = 30.dp, bottom = 10.dp)
                .fillMaxWidth()
        )

        // Height is itemHeight times (size / 2) plus 1.5 item heights, using integer division. For
        // example, 5 goals with 100.dp cards give 100 × 2 + 150 = 350.dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .height(itemHeight * (goalsList.size / 2) + (itemHeight * 1.5f)),
            contentPadding = PaddingValues(16.dp),
            content = {
                items(goalsList) { item ->
                    WFGoalImageCard(
                        healthGoal = item,
                        modifier = Modifier
                            .onPlaced {
                                // keep the tallest card height seen so far
                                val currentHeight = with(density) {
                                    // Converts the placed pixel height to dp so it can be compared
                                    // with itemHeight.
                                    it.size.height.toDp()
                                }
                                // Writing only on a larger value avoids a state change, and so a
                                // recomposition, on every placement. It also lets defaultMinSize
                                // stretch shorter cards to the tallest one.
                                if (itemHeight < currentHeight) {
                                    itemHeight = currentHeight
                                }
                            }
                            .clickable {
                                // Reports the goal bound to this card, not an index.
                                onButtonClick(item)
                            }
                            .defaultMinSize(minHeight = itemHeight)
                    )
                }
            },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            userScrollEnabled = false,
        )
    }

}

/**
 * Previews the screen on a fixed device profile with a small top offset.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
@Composable
fun GoalsScreenPreview() {
    // Feeds every enum value in declaration order and logs the tapped goal.
    GoalsScreen(10.dp, HealthGoalsEnum.values().toList()) {
        Timber.d("Selected Health Goal: $it")
    }
}
