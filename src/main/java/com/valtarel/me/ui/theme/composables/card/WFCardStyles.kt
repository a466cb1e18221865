/*
 * Composable card components built on Material cards with 4dp elevation: a biometric-type tile, an
 * enrolled care-program tile, a health-goal card, an image card, a painter helper with a fallback,
 * and a preview that renders three of the cards. Callers pass a model or enum. The program tile
 * gets its tint and corner icon from CareProgramEnum lookups on the program. The health-goal card
 * reads its icon and display-name resource ids from the enum. Click callbacks are optional and run
 * only when they are non-null.
 */
package com.valtarel.me.ui.theme.composables.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.ui.profile.composable.HealthGoalHeader
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Preview that stacks sample cards in a padded column so the layouts can be checked on a Pixel 6a
 * frame.
 */
@Composable
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
fun StyledCardPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // WFCardHealthGoal emits its own header and a trailing 30dp spacer, so this column only
        // adds the 10dp gap before the label.
        WFCardHealthGoal(HealthGoalsEnum.LOSE_WEIGHT)
        Spacer(modifier = Modifier.height(10.dp))
        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = "Enrolled Care Program Card Example"
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The sample description "Desc..." is neither blank nor "N/A", so this tile is clickable,
        // although the handler does nothing.
        WFCardEnrolledCareProgram(
            program = CareProgram(
                careProgramId = 1,
                programName = "Pain Management",
                programDescription = "Desc...",
                duration = 0,
                healthTopic = listOf(),
                healthVisualization = false,
                careProgramType = CareProgramType.HEALTH_TRACKER,
                status = CareProgramEnrollmentStatus.ENROLLED,
                biometricType = TrackerBiometricType.WEIGHT
            ),
            onClick = { }
        )
        // No spacer separates this label from the program tile above it, so the label sits
        // directly under the tile.
        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = "Benefits/Library Card Example"
        )
        Spacer(modifier = Modifier.height(10.dp))
        WFImageCard(
            imageRes = R.drawable.content_background_1,
            title = "This is a really long title for an image card to show how it truncates the text with an ellipsis after 2 lines."
        )
    }
}


/**
 * Square-ish tile with an icon above a centred name; its size comes from the caller's modifier,
 * because the inner column fills whatever space that modifier allows.
 */
@Composable
fun WFCardBiometricType(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    biometricTypeName: String,
    onClick: (() -> Unit)? = null
) {
    // The clickable modifier is attached even when onClick is null, so taps are still accepted but
    // nothing runs.
    Card(
        modifier = modifier.clickable { onClick?.invoke() },
        shape = MaterialTheme.shapes.medium,
        elevation = 4.dp
    ) {
        Column (modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 80dp icon is centred horizontally, matching the centred name below it.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Care Program Default Image",
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Name
            WFText(
                modifier = Modifier.fillMaxWidth(),
                prefix = WFPrefix.CalloutRobotoRegular,
                text = biometricTypeName,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Tile for a program the user is enrolled in, and onClick receives the same program that was
 * drawn.
 */
@Composable
fun WFCardEnrolledCareProgram(program: CareProgram, onClick: ((program: CareProgram) -> Unit)? = null) {
    val programImageResColor = colorResource(id = CareProgramEnum.getCareProgramColor(program))
    val bottomRightImagePainter = painterResource(id = CareProgramEnum.getCareProgramIcon(program))
    // Clickability requires a real description. If it is null, let is skipped and null == true
    // gives false. "n/a" and "   " also give false, while "Desc..." gives true.
    val isTileClickable = program.programDescription?.let {
            !it.isNullOrBlank() && !it.equals("N/A", ignoreCase = true)
    } == true
    // heightIn and widthIn come before fillMaxSize, so the tile fills the available space but
    // never grows past 154dp wide by 190dp tall. When disabled, clickable ignores taps on the
    // whole card.
    Card(
        modifier = Modifier
            .heightIn(max = 190.dp)
            .widthIn(max = 154.dp)
            .fillMaxSize()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .clickable(
                enabled = isTileClickable,
                onClick = { onClick?.invoke(program) }
            ),
        shape = MaterialTheme.shapes.medium,
        elevation = 4.dp
    ) {
        // The Box layers three children: the default icon at the top start, the name at the centre
        // start, and the tinted band across the bottom.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Padding is applied inside the 40dp size, so the drawn icon area is 30dp wide by 32dp
            // tall.
            Image(
                painter = painterResource(id = R.drawable.ic_care_program),
                contentDescription = "Care Program Default Image",
                modifier = Modifier
                    .size(40.dp)
                    .padding(start = 10.dp, top = 8.dp)
                    .align(Alignment.TopStart)
            )
            // The 22dp bottom padding makes the text's box taller while it stays centred, so the
            // visible text sits 11dp above the vertical centre, away from the 50dp band. The name
            // is capped at three lines.
            WFText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp, end = 5.dp, bottom = 22.dp),
                prefix = WFPrefix.CalloutRobotoMedium,
                text = program.programName,
                maxLines = 3
            )
            // The 50dp full-width band carries the program colour and anchors the program-specific
            // icon at its bottom-right corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(programImageResColor)
                    .align(Alignment.BottomEnd),
                contentAlignment = Alignment.TopStart
            ) {
                // The 5dp padding inside the 50dp size leaves a 40dp drawn icon.
                Image(
                    painter = bottomRightImagePainter,
                    contentDescription = "Program Image",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp)
                        .align(Alignment.BottomEnd)
                )
            }

        }
    }
}

/**
 * Emits the header, the card and a spacer as siblings with no wrapping layout, so the caller's
 * layout decides how they stack. In the preview they are stacked vertically by the enclosing
 * Column.
 */
@Composable
fun WFCardHealthGoal(healthGoalsEnum: HealthGoalsEnum) {
    HealthGoalHeader() // heading text
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        shape = MaterialTheme.shapes.medium,
        elevation = 4.dp
    ) {
        // Row holding the goal icon and its localized name. The 10dp padding inside the 80dp icon
        // size leaves a 60dp graphic.
        Row(
            modifier = Modifier
                .padding(top = 5.dp, bottom = 5.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Image at start
            Image(
                painter = painterResource(id = healthGoalsEnum.goalIcon),
                contentDescription = "Health Goal Icon",
                modifier = Modifier
                    .size(80.dp)
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
            )

            // Text
            WFText(
                modifier = Modifier.padding(start = 10.dp),
                prefix = WFPrefix.CalloutRobotoMedium,
                text = stringResource(id = healthGoalsEnum.goalDisplayName),
                maxLines = 3
            )
        }
    }
    // The trailing 30dp gap is part of this component, so callers get the spacing below the card
    // without adding it themselves.
    Spacer(modifier = Modifier.height(30.dp))
}


/**
 * Card with a cropped banner image over a title. No shape is passed, so Card's default shape
 * applies, and the clickable modifier is always attached, as in WFCardBiometricType.
 */
@Composable
fun WFImageCard(
    @DrawableRes imageRes: Int,
    title: String,
    onClick: (() -> Unit)? = null
) {
    Card(
        modifier = Modifier
            .clickable { onClick?.invoke() },
        elevation = 4.dp
    ) {
        Column {
            // Crop scales the image to fill the full width and 100dp height, trimming whatever
            // overflows, and the title doubles as the accessibility description.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            )

            // The 60dp minimum keeps the text area one height for short titles, centred
            // vertically. Titles are limited to two lines.
            Column(
                modifier = Modifier
                    .heightIn(min = 60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                WFText(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    prefix = WFPrefix.CalloutRobotoRegular,
                    text = title,
                    maxLines = 2
                )
            }
        }
    }
}

/**
 * Tries to load resId as a painter, and if that call throws, loads fallbackResId instead. An
 * exception from the fallback load is not caught and reaches the caller.
 */
@Composable
fun getPainterResourceSafe(resId: Int, fallbackResId: Int): Painter {
    return runCatching {
        painterResource(resId)
    }.getOrElse {
        painterResource(fallbackResId)
    }
}
