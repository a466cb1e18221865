/*
 * Renders text in a fixed set of named type styles, where a WFPrefix value supplies both the text
 * size and the base TextStyle. WFText is the single entry point: it takes the prefix's size and
 * style, lets an explicit fontSize replace the size, and tints the style with a color resource
 * before handing everything to Material Text. StyledText stacks one sample per prefix, and
 * StyledTextPreview shows that sheet in the IDE preview.
 */
package com.valtarel.me.ui.theme.composables.text

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.valtarel.me.R

@Composable
fun StyledText() {
    // Sample sheet of each prefix. The rendered size and weight come from prefix, not from the
    // label text.
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WFText(
            prefix = WFPrefix.NAVIGATION,
            text = "Navigation / Roboto Regular 10sp",
        )
        // Each sample is separated by the same 16dp gap, so the sheet's spacing stays uniform when
        // a prefix is added or removed.
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Caption1RobotoRegular,
            text = "Caption1 / Roboto Regular 12sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Caption1RobotoMedium,
            text = "Caption1 / Roboto Medium 12sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.FootnoteRobotoRegular,
            text = "Footnote / Roboto Regular 14sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.FootnoteRobotoMedium,
            text = "Footnote / Roboto Medium 14sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.SubheadlineRobotoRegular,
            text = "Subheadline / Roboto Regular 15sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = "Callout / Roboto Regular 16sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.CalloutRobotoMedium,
            text = "Callout / Roboto Medium 16sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Caption2RobotoRegular,
            text = "Caption2 / Roboto Regular 11sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Caption2RobotoMedium,
            text = "Caption2 / Roboto Medium 11sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Title3RobotoRegular,
            text = "Title3 / Roboto Regular 20sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Title3RobotoMedium,
            text = "Title3 / Roboto Medium 20sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.Title1RobotoMedium,
            text = "Title1 / Roboto Medium 28sp",
        )
        Spacer(modifier = Modifier.height(16.dp))
        WFText(
            prefix = WFPrefix.LARGE,
            text = "Large1 / Roboto Light 80sp",
        )
    }
}

/**
 * Renders the sheet with a white background and system bars inside a Pixel 6a frame, for the IDE
 * preview only.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
@Composable
fun StyledTextPreview() {
    StyledText()
}

/**
 * Parameters left at their Unspecified or null defaults do not override the prefix style, because
 * Text only merges in values that are specified. With the default maxLines of Int.MAX_VALUE there
 * is no line limit, so the Ellipsis overflow only takes effect when a caller passes a smaller
 * maxLines.
 */
@Composable
fun WFText(
    modifier: Modifier = Modifier,
    prefix: WFPrefix,
    text: String,
    @ColorRes color: Int = R.color.gray_11,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null,
    fontStyle: FontStyle? = null,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
) {
    // An explicit fontSize wins over the prefix size. For example, passing 18.sp with any prefix
    // renders at 18sp, while leaving it Unspecified keeps prefix.textSize.
    var textSize = prefix.textSize
    if (fontSize != TextUnit.Unspecified) {
        textSize = fontSize
    }
    val textStyle = prefix.textStyle
    // The color resource is written into the style, and textColor is passed as the direct color.
    // Text uses the direct color when it is specified and otherwise falls back to the style's
    // color, so a non-default textColor overrides the resource color.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = textSize,
        fontStyle = fontStyle,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        style = textStyle.copy(colorResource(color)),

        )
}
