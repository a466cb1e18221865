/*
 * Builds a Compose welcome screen with a cropped header image, a centered greeting and body text
 * in a scrollable area, and a primary button pinned at the bottom. The greeting uses the caller's
 * first name when one is given and falls back to a generic title otherwise. The screen keeps no
 * state except the scroll positions it remembers, and the button click just calls the caller's
 * callback.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

@Composable
fun WelcomeScreen(firstName: String?, onButtonClick: () -> Unit) {
    // Filling the height with SpaceBetween keeps the button at the bottom edge whatever the
    // content height is.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f with fill = false lets this scrolling block shrink to its content but never
        // take more than the space left beside the button, so the button is not pushed off-screen.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The 0.60 weight here pairs with 0.4 on the text column below to ask for a 60:40
            // split; without fill either may be smaller than its share.
            Column(
                modifier = Modifier.fillMaxSize()
                    .weight(0.60f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Crop scales the image to cover its bounds and trims any overflow instead of
                // leaving empty bands.
                Image(
                    painter = painterResource(id = R.drawable.android_new_welcome),
                    contentDescription = stringResource(R.string.account_confirmation_header),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            // This column has its own scroll state, nested inside the outer scroll.
            Column(
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .weight(0.4f, fill = false),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                val genericWelcomeTitle = stringResource(R.string.start_animation_welcome_cobrand)
                // Both null and "" take the generic title; a name such as "Jackson" is formatted
                // into the title template instead.
                val welcomeTitle = if (firstName.isNullOrEmpty()) genericWelcomeTitle else stringResource(
                    R.string.activation_flow_welcome_title,
                    firstName
                )

                // The app name is resolved first and then passed in as the body template's
                // argument.
                val welcomeBody =
                    stringResource(R.string.activation_flow_welcome_body, stringResource(R.string.app_name))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WFText(
                        text = welcomeTitle,
                        prefix = WFPrefix.Title2MerriweatherLight,
                        textAlign = TextAlign.Center,
                        textColor = colorResource(id = R.color.brand_primary)
                    )
                }

                // Fixed 15dp gap between the title and the body.
                Spacer(modifier = Modifier.height(15.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 3.dp, end = 15.dp, bottom = 3.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WFText(
                        text = welcomeBody,
                        prefix = WFPrefix.CalloutRobotoRegular,
                        textAlign = TextAlign.Center,
                        textColor = colorResource(id = R.color.gray_11)
                    )
                }
            }
        }

        // The button sits outside the scrolling column, so scrolling never moves it; the 35dp
        // bottom padding keeps it clear of the screen edge.
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            modifier = Modifier.padding(
                start = 25.dp,
                top = 15.dp,
                end = 25.dp,
                bottom = 35.dp
            ),
            text = stringResource(R.string.activation_flow_welcome_cta),
            onClick = { onButtonClick() }
        )
    }
}

@Preview(device = "id:pixel_6a", showSystemUi = true, showBackground = true)
@Composable
fun WelcomeScreenPreview() {
    // A sample name takes the named-greeting branch, and the no-op callback means taps do nothing
    // in the preview.
    WelcomeScreen(firstName = "Jackson", onButtonClick = {})
}
