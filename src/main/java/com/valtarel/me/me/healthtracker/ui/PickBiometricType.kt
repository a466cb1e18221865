/*
 * Shows a scrollable screen where the user picks a biometric type from a two-column grid of cards,
 * and passes the chosen type's enum to a callback. The grid sits inside a vertically scrolling
 * column, so it gets an explicit height built from the tallest card placed so far. Each card's
 * placement callback can raise that height, which is held in composable state, and the rise
 * recomposes the grid and stretches every card to match.
 */
package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.me.healthtracker.data.BiometricTypeEnum
import com.valtarel.me.me.healthtracker.model.BiometricType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.card.WFCardBiometricType
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
@Preview(
    device = "id:pixel_6a",
    showSystemUi = true,
    showBackground = true
)
/**
 * Two sample types fill a single grid row, so the preview shows one pair of cards side by side.
 */
fun ScreenPreview() {
    PickBiometricType(
        biometricTypesList = listOf(
            BiometricType(TrackerBiometricType.WEIGHT),
            BiometricType(TrackerBiometricType.BLOOD_PRESSURE),
        ),
        onCardClick = {}
    )
}

/**
 * A card click reports the enum resolved from that card's type name, not the BiometricType item
 * itself.
 */
@Composable
fun PickBiometricType(
    biometricTypesList: List<BiometricType>,
    onCardClick: (BiometricTypeEnum) -> Unit,
) {

    // Largest card height seen so far. It starts at 0.dp, so at first the cards get no minimum
    // height and the grid is only as tall as its padding and gaps.
    var constrainHeightState by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.brand_background_primary),
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(15.dp))

        WFText(
            modifier = Modifier.padding(top = 16.dp, start = 16.dp, end = 16.dp),
            prefix = WFPrefix.Title3MerriweatherLight,
            text = stringResource(id = R.string.health_tracker_body)
        )

        Spacer(modifier = Modifier.height(15.dp))

        // The grid does not scroll itself, so its height is derived from the tallest measured card
        val rowCount = (biometricTypesList.size + 1) / 2
        // Example: three types give rowCount (3 + 1) / 2 = 2, and cards 120dp tall give 240 + 16 +
        // 32 = 288dp, where 32dp covers the top and bottom content padding. An empty list gives
        // rowCount 0, and coerceAtLeast keeps the gap term from going negative, leaving 32dp.
        val lazyGridModifier = Modifier.height(
            (constrainHeightState * rowCount) + (16.dp * (rowCount - 1).coerceAtLeast(0)) + 32.dp
        )

        val contentPadding16 = PaddingValues(16.dp)

        // A lazy grid inside a verticalScroll parent needs a bounded height, which the computed
        // modifier supplies. Turning off user scroll leaves all scrolling to the column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = lazyGridModifier,
            contentPadding = contentPadding16,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(25.dp),
            userScrollEnabled = false,
        ) {

            items(biometricTypesList) { biometricType ->

                val biometricTypeEnum =
                    BiometricTypeEnum.findEnumByTrackerType(trackerBiometricType = biometricType.biometricTypeName)

                WFCardBiometricType(
                    modifier = Modifier
                        .onPlaced {
                            // The stored height only grows, so repeated placements settle on the
                            // tallest card. Each increase recomposes with a taller grid and a
                            // larger minimum for every card, which makes all cards the same
                            // height.
                            if (constrainHeightState < with(density) {
                                    it.size.height.toDp()
                                }) {
                                constrainHeightState = with(density) {
                                    it.size.height.toDp()
                                }
                            }
                        }
                        .then(
                            Modifier.defaultMinSize(
                                minHeight = constrainHeightState,
                            )
                        ),
                    iconRes = biometricTypeEnum.biometricTypeIcon,
                    biometricTypeName = biometricTypeEnum.biometricTypeName,
                    onClick = { onCardClick(biometricTypeEnum) }
                )
            }
        }
    }
}
