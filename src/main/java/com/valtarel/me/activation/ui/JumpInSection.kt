/*
 * Draws a banner that stacks three layers in one Box: a cropped image filling the box, a title row
 * at the top with an optional close icon, and a primary button pinned to the bottom. Box draws
 * children in declaration order, so the row and button sit on top of the image. Both the image and
 * the button report taps through onJumpInClicked, while only the close icon uses onCloseClicked.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun JumpInSection(
    showCloseButton: Boolean,
    onCloseClicked: () -> Unit,
    onJumpInClicked: () -> Unit
) {
    // TopStart is the default position for every child, which places the title row at the
    // top-left. The button overrides it with its own align.
    Box(contentAlignment = Alignment.TopStart) {
        // With fillMaxSize and Crop, the image covers the whole box and trims any overflow instead
        // of leaving gaps. The box's size therefore comes from the caller's constraints, for
        // example 400dp tall in the preview.
        Image(
            painter = painterResource(id = R.drawable.jump_in_banner),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    onJumpInClicked.invoke()
                },
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .padding(start = 18.dp, top = 22.dp, end = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A weight of 1f gives the title all the width the close icon leaves free, so a long
            // header wraps instead of pushing the icon out of the row.
            WFText(
                prefix = WFPrefix.Title3MerriweatherLight,
                text = stringResource(R.string.activation_flow_checklist_header),
                modifier = Modifier.weight(1f)
            )
            // When showCloseButton is false, no icon is drawn and the title spans the full width
            // inside the 18dp side padding.
            if (showCloseButton) {
                IconButton(
                    onClick = onCloseClicked,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(28.dp),
                    content = {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_close_black_24dp),
                            contentDescription = "Close"
                        )
                    }
                )
            }
        }
        // align(BottomCenter) anchors the button to the bottom of the banner. Its click runs the
        // same callback as tapping the image.
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 12.dp
                )
                .align(Alignment.BottomCenter),
            text = stringResource(R.string.activation_flow_checklist_header_cta),
            onClick = { onJumpInClicked.invoke() }
        )
    }
}

@Preview(heightDp = 400)
@Composable
fun JumpInSectionPreview() {
    // The arguments are showCloseButton = true and no-op close and jump-in callbacks, so the
    // preview shows the close icon.
    JumpInSection(
        true,
        {},
        {}
    )
}
