/*
 * Renders a three-page onboarding pager. Each page has a header image, a title and a scrollable
 * description, and a footer below either moves to the next page or, on the last page, shows the
 * goal button and an optional come-back-later button. IntroScreen builds the page texts from
 * string resources and moves the caller's PagerState to initialPage. It then passes everything to
 * IntroScreenPager, which stacks HorizontalPager above CustomPagerIndicatorWithNextIcon. The same
 * PagerState drives both, so a footer tap animates the pager, and a swipe updates the dots and the
 * buttons. The analytics callbacks run only when the next icon is tapped on pages 0 and 1, never
 * on swipes.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

import kotlinx.coroutines.launch

/**
 * Footer controls, chosen on every recomposition from pagerState.currentPage, with the third page
 * treated as the last one.
 */
@Composable
fun CustomPagerIndicatorWithNextIcon(
    pagerState: PagerState,
    showComeBackLaterButton: Boolean,
    onChooseYourGoalButtonClick: () -> Unit,
    logIntro1NavForward: () -> Unit,
    logIntro2NavForward: () -> Unit,
    onComeBackLaterButtonClick: () -> Unit
) {

    // Tied to this composition because animateScrollToPage is a suspend call and the click lambda
    // is not; if the footer leaves composition, the animation is cancelled.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .background(colorResource(id = R.color.brand_shade_1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Index 2 is the third entry of IntroScreen's list, so on that page the goal button
        // replaces the next icon.
        if (pagerState.currentPage != 2) {
            Image(
                painter = painterResource(id = R.drawable.ic_intro_next),
                contentDescription = "Next Icon",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // Logged from the tap, so only a move forward is counted.
                        when (pagerState.currentPage) {
                            // The when has no else branch, so any other page logs nothing, yet the
                            // scroll below still runs.
                            0 -> logIntro1NavForward()
                            1 -> logIntro2NavForward()
                        }
                        // The target is one past the current page, so a tap on page 0 animates to
                        // page 1 and a tap on page 1 animates to page 2.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
            )
        } else {
            // This is the only route forward from the last page; the caller's callback decides
            // what happens next.
            WFButton(
                modifier = Modifier
                    .padding(
                        start = 25.dp,
                        top = 15.dp,
                        end = 25.dp)
                ,
                buttonPrefix = WFButtonPrefix.PRIMARY,
                text = stringResource(id = R.string.goal_intro_screens),
                onClick = {
                    onChooseYourGoalButtonClick()
                }
            )
            // When the caller passes false, the last page shows only the goal button.
            if(showComeBackLaterButton)
            {
                WFButton(
                    modifier = Modifier
                        .padding(
                            start = 25.dp,
                            top = 15.dp,
                            end = 25.dp),
                    buttonPrefix = WFButtonPrefix.SECONDARY,
                    text = "Come Back Later",
                    onClick= {
                        onComeBackLaterButtonClick()
                    },
                    colorRes = R.color.neutral_white
                    )
            }
        }
        // Keeps the dots at the same distance below whichever control sits above them.
        Spacer(modifier = Modifier.height(20.dp))
        // coloured dots for slider position
        Row(
            Modifier
                .height(25.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The count is fixed at three to match IntroScreen's pages. Only the dot whose index
            // equals currentPage is fully white; for example, on page 1 the middle dot is opaque
            // and the other two are half transparent.
            repeat(3) { index ->
                val color =
                    if (pagerState.currentPage == index) Color.White else Color.White.copy(alpha = 0.5f)
                // Padding comes before clip and background, so the 4dp gap stays outside the 8dp
                // circle and is not filled.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}

/**
 * Entry point for the three onboarding pages. The caller creates and owns pagerState, including
 * its page count, and that count must not exceed the three entries built here.
 */
@Composable
fun IntroScreen(
    pagerState: PagerState,
    showComeBackLaterButton: Boolean,
    initialPage: Int = 0,
    onChooseYourGoalButtonClick: () -> Unit,
    logIntro1NavForward: () -> Unit,
    logIntro2NavForward: () -> Unit,
    onComeBackLaterButtonClick: () -> Unit,
) {
    // Keyed on initialPage, so the jump runs once on entry and again only when initialPage
    // changes; later recompositions do not undo the user's swipes. scrollToPage moves without the
    // animation the footer uses.
    LaunchedEffect(initialPage) {
        pagerState.scrollToPage(initialPage)
    }

    // Built during composition because stringResource needs a composable context. The first and
    // third titles take the app name as a format argument, and the first description joins three
    // body strings with blank lines between them.
    val pagerContent = listOf(
        PagerContent(
            imageResId = R.drawable.intro_img_1,
            title = stringResource(id = R.string.activation_flow_intro_one_title, stringResource(id = R.string.app_name)),
            description = stringResource(id = R.string.activation_flow_intro_one_body1) + "\n\n" +
                    stringResource(id = R.string.activation_flow_intro_one_body2) + "\n\n" +
                    stringResource(id = R.string.activation_flow_intro_one_body3)
        ),
        PagerContent(
            imageResId = R.drawable.intro_img_2,
            title = stringResource(id = R.string.activation_flow_intro_two_title),
            description = stringResource(R.string.activation_flow_intro_two_body),
        ),
        PagerContent(
            imageResId = R.drawable.intro_img_3,
            title = stringResource(id = R.string.activation_flow_intro_three_title, stringResource(id = R.string.app_name)),
            description = stringResource(id = R.string.activation_flow_intro_three_body)
        ),
    )

    // The arguments are positional and follow IntroScreenPager's order, in which
    // onChooseYourGoalButtonClick comes before showComeBackLaterButton. The two log callbacks
    // share a type, so swapping them would still compile but would log the wrong page.
    IntroScreenPager(
        pagerState,
        pagerContent,
        onChooseYourGoalButtonClick,
        showComeBackLaterButton,
        logIntro1NavForward,
        logIntro2NavForward,
        onComeBackLaterButtonClick
    )
}

/**
 * Lays out the pager and footer in one column; it is stateless apart from the PagerState passed
 * in.
 */
@Composable
fun IntroScreenPager(
    pagerState: PagerState,
    pagerContentList: List<PagerContent>,
    onChooseYourGoalButtonClick: () -> Unit,
    showComeBackLaterButton: Boolean,
    logIntro1NavForward: () -> Unit,
    logIntro2NavForward: () -> Unit,
    onComeBackLaterButtonClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.brand_shade_1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight gives the pager whatever height the footer leaves. The page index reads
        // pagerContentList directly, so a page count larger than the list throws
        // IndexOutOfBoundsException.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { index ->
            val pageContent = pagerContentList[index]

            Column(modifier = Modifier.fillMaxSize()) {
                // The header area takes 53% of the page height, and Crop fills the full width,
                // trimming any overflow instead of letterboxing.
                Column(modifier = Modifier.fillMaxHeight(0.53f)) {
                    Image(
                        painter = painterResource(id = pageContent.imageResId),
                        contentDescription = "Image Header",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                }
                // The weight gives the text block the rest of the page below the header.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(30.dp))
                    // The title sits outside the scrolling area, so it stays visible while a long
                    // description scrolls.
                    WFText(
                        modifier = Modifier.fillMaxWidth(),
                        prefix = WFPrefix.Title2MerriweatherLight,
                        text = pageContent.title,
                        textAlign = TextAlign.Center,
                        textColor = colorResource(id = R.color.white)
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    // The weight bounds this text's height, giving verticalScroll a finite
                    // viewport; long descriptions therefore scroll in place instead of pushing
                    // content off the page.
                    WFText(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxWidth()
                            .weight(1f)
                        ,
                        prefix = WFPrefix.CalloutRobotoRegular,
                        text = pageContent.description,
                        textAlign = TextAlign.Center,
                        textColor = colorResource(id = R.color.white)

                    )
                }
            }
        }
        // This receives the same PagerState as the pager above, keeping the dots and buttons in
        // step with swipes.
        CustomPagerIndicatorWithNextIcon(
            pagerState = pagerState,
            showComeBackLaterButton = showComeBackLaterButton,
            onChooseYourGoalButtonClick = onChooseYourGoalButtonClick,
            logIntro1NavForward = logIntro1NavForward,
            logIntro2NavForward = logIntro2NavForward,
            onComeBackLaterButtonClick = onComeBackLaterButtonClick
        )
    }
}

/**
 * The one-page state matches the one-item list. currentPage stays 0, so the preview shows the next
 * icon and the first dot highlighted, never the last-page buttons.
 */
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
@Composable
fun PagerPreview() {
    IntroScreenPager(
        pagerState = rememberPagerState(pageCount = { 1 }),
        pagerContentList = listOf(
            PagerContent(
                imageResId = R.drawable.intro_img_1,
                title = "Welcome to Sample App",
                description = "Line 1 of description\n\nLine 2 of description. This one is a little bit longer and spans a second line\n\nLine 3 of description"
            )
        ),
        onChooseYourGoalButtonClick = { },
        showComeBackLaterButton = true,
        logIntro1NavForward = { },
        logIntro2NavForward = {},
        onComeBackLaterButtonClick = {}
    )
}
