/*
 * Draws a full-width Material button whose height, corner radius, background and text colour come
 * from a WFButtonPrefix entry, plus a preview that shows three variants. WFButton resolves those
 * resources first and builds a modifier chain that adds a 1dp outline only for SECONDARY. It then
 * draws an optional white leading icon, for PRIMARY only, followed by the label through WFText. An
 * optional colorRes replaces both the label colour and the SECONDARY outline colour.
 */
package com.valtarel.me.ui.theme.composables.button

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Stacks a primary, a secondary and a primary-with-icon button, each preceded by a 20dp gap, so
 * all three variants render together.
 */
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
@Composable
fun ButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            text = "Primary Button",
            onClick = {}
        )

        Spacer(modifier = Modifier.height(20.dp))
        WFButton(
            buttonPrefix = WFButtonPrefix.SECONDARY,
            text = "Secondary Button",
            onClick = {}
        )

        Spacer(modifier = Modifier.height(20.dp))
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            text = "Primary Button With Icon",
            onClick = {},
            iconRes = R.drawable.ic_phone
        )
    }
}

@Composable
fun WFButton(
    buttonPrefix: WFButtonPrefix,
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    @DrawableRes iconRes: Int? = null,
    @ColorRes colorRes: Int? = null
) {
    val backgroundColor = colorResource(id = buttonPrefix.backgroundColorResId)
    val baseModifier = modifier
        .height(dimensionResource(id = buttonPrefix.heightDp))
        .fillMaxWidth()

    // SECONDARY resolves to a transparent background, so this outline is what marks its edge;
    // colorRes, when given, replaces brand_secondary as the outline colour.
    val borderModifier = if (buttonPrefix == WFButtonPrefix.SECONDARY) {
        baseModifier.border(
            width = 1.dp,
            color = colorResource(id = colorRes ?: R.color.brand_secondary),
            shape = RoundedCornerShape(buttonPrefix.radiusDp.dp)
        )
    } else baseModifier

    // enabled is not passed to Button, so the button stays interactive; the wrapper lambda drops
    // clicks while disabled, and the background is drawn at alpha 0.5 (brand_secondary at half
    // opacity for PRIMARY). Passing null elevation removes the shadow.
    Button(
        onClick = { if (enabled) onClick() },
        modifier = borderModifier,
        elevation = null,
        shape = RoundedCornerShape(dimensionResource(id = buttonPrefix.radiusDp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) backgroundColor else backgroundColor.copy(alpha = 0.5f)
        ),
        content = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The icon needs both a non-null iconRes and PRIMARY, so a SECONDARY button
                // ignores iconRes; the null contentDescription leaves the icon to accessibility
                // services as decoration.
                if (iconRes != null && buttonPrefix == WFButtonPrefix.PRIMARY) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp),
                        tint = colorResource(id = R.color.white)
                    )
                }
                // The label colour is colorRes when given, otherwise the prefix's textColor, for
                // example white on PRIMARY and brand_secondary on SECONDARY.
                WFText(
                    prefix = WFPrefix.CalloutRobotoMedium,
                    text = text,
                    textColor = colorResource(id = colorRes ?: buttonPrefix.textColor),
                    fontSize = 16.sp
                )
            }
        }
    )
}
