/*
 * Builds a full-screen, vertically scrolling activation page in Compose. A weighted box fills the
 * space above the buttons. In it, an optional stretched image sits underneath the header, the
 * description and any caller-supplied content. A button column follows, with a primary button that
 * is always shown and a secondary button that is shown only when a click handler is passed. The
 * two previews render the one-button and two-button variants.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import com.valtarel.me.util.ScreenSizeCompat

/**
 * Any non-null imageLargeScreensOnly, including false, makes the image depend on screen size. A
 * null primaryButtonClick leaves the primary button shown, but its click does nothing.
 */
@Composable
fun GenericActivationScreen(
    @DrawableRes imageRes: Int,
    headerText: String,
    descText: String,
    primaryButtonText: String,
    secondaryButtonText: String? = "",
    primaryButtonClick: (() -> Unit)? = null,
    secondaryButtonClick: (() -> Unit)? = null,
    contentTopPadding: Dp = 0.dp,
    content: @Composable () -> Unit = {},
    @ColorRes backgroundColorRes: Int? = null,
    imageLargeScreensOnly: Boolean? = null
) {
    // A null backgroundColorRes falls back to R.color.white.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(backgroundColorRes ?: R.color.white))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image is shown when imageLargeScreensOnly is null, or when the configuration-derived
        // size is above 800.0. For example, true with a size of 700.0 hides the image, while 900.0
        // shows it.
        val screenSize = ScreenSizeCompat.getScreenSizeUsingConfiguration(LocalConfiguration.current)
        val showImage = imageLargeScreensOnly == null || screenSize > 800.0

        // The Box stacks its children, so the foreground text is drawn over the image. Weight 1f
        // gives this area the height the button column does not use.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // Image
            if (showImage) {
                // FillBounds stretches the image to the box on both axes, so its aspect ratio can
                // change. The header text doubles as the image's accessibility description.
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = headerText,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Foreground
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The extra top padding is added to the base 15dp, so a contentTopPadding of 20dp
                // gives a top inset of 35dp.
                Column(
                    modifier = Modifier.padding(
                        start = 30.dp,
                        top = 15.dp + contentTopPadding,
                        end = 30.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header
                    WFText(
                        prefix = WFPrefix.Title3MerriweatherLight,
                        text = headerText,
                        color = R.color.gray_11
                    )

                    // Fixed 14dp gap between the header and the description.
                    Spacer(
                        modifier = Modifier.height(14.dp)
                    )

                    // Desc
                    WFText(
                        prefix = WFPrefix.CalloutRobotoRegular,
                        text = descText,
                        color = R.color.gray_11
                    )
                }

                // Content
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Caller content sits outside the padded text column, so it does not get the
                    // 30dp side insets.
                    content()
                }
            }
        }

        // Buttons
        Column(
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Primary
            WFButton(
                buttonPrefix = WFButtonPrefix.PRIMARY,
                text = primaryButtonText,
                onClick = { primaryButtonClick?.invoke() }
            )

            // Visibility depends on the click handler, not the text. Text without a handler shows
            // no button, and a handler with null text shows a button labelled "".
            if (secondaryButtonClick != null) {
                // Secondary
                Spacer(Modifier.height(12.dp))
                // Preceded by a 12dp spacer so the two buttons do not touch.
                WFButton(
                    buttonPrefix = WFButtonPrefix.SECONDARY,
                    text = secondaryButtonText ?: "",
                    onClick = { secondaryButtonClick() }
                )
            }

        }
    }
}

// PREVIEWS

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
/**
 * Passes secondary text but no secondary handler, so only the primary button renders.
 */
@Composable
fun GenericActivationScreen1ButtonPreview() {
    GenericActivationScreen(
        imageRes = R.drawable.img_care_program_request,
        headerText = "Header...",
        descText = "Desc...",
        primaryButtonText = "Primary Button Text",
        secondaryButtonText = "Secondary Button Text",
        primaryButtonClick = {}
    )
}

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
/**
 * Supplies both handlers, so both buttons render.
 */
@Composable
fun GenericActivationScreen2ButtonPreview() {
    GenericActivationScreen(
        imageRes = R.drawable.img_care_program_request,
        headerText = "Header...",
        descText = "Desc...",
        primaryButtonText = "Primary Button Text",
        secondaryButtonText = "Secondary Button Text",
        primaryButtonClick = {},
        secondaryButtonClick = {}
    )
}
