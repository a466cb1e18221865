/*
 * Defines the fixed set of text styles used by WFText, each pairing a size in sp with a font
 * family and weight. The family and weight are constructor parameters only, not properties. They
 * are folded into textStyle once per entry when the enum initialises, so textSize and
 * textStyle.fontSize always agree.
 */
package com.valtarel.me.ui.theme.composables.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.valtarel.me.R

/**
 * Roboto and Inter come from the platform's default and sans-serif families rather than from
 * bundled font files.
 */
private val Roboto = FontFamily.Default
/**
 * Only the light Merriweather file is registered, and every entry using this family asks for
 * FontWeight.Light.
 */
private val Merriweather = FontFamily(Font(R.font.merriweather_light, FontWeight.Light))
private val Inter = FontFamily.SansSerif

/**
 * The app's text styles, named type ramp / font / weight. WFText takes its size from textSize and
 * the rest from textStyle.
 */
enum class WFPrefix(val textSize: TextUnit, fontFamily: FontFamily, fontWeight: FontWeight) {
    NAVIGATION(10.sp, Roboto, FontWeight.Normal),
    Caption2RobotoRegular(11.sp, Roboto, FontWeight.Normal),
    Caption2RobotoMedium(11.sp, Roboto, FontWeight.Medium),
    Caption1RobotoRegular(12.sp, Roboto, FontWeight.Normal),
    Caption1RobotoMedium(12.sp, Roboto, FontWeight.Medium),
    FootnoteRobotoRegular(14.sp, Roboto, FontWeight.Normal),
    FootnoteRobotoMedium(14.sp, Roboto, FontWeight.Medium),
    SubheadlineRobotoRegular(15.sp, Roboto, FontWeight.Normal),
    CalloutRobotoRegular(16.sp, Roboto, FontWeight.Normal),
    CalloutRobotoMedium(16.sp, Roboto, FontWeight.Medium),
    BodyMerriweatherLight(17.sp, Merriweather, FontWeight.Light),
    Body1InterSemiBold(17.sp, Inter, FontWeight.SemiBold),
    Title3RobotoRegular(20.sp, Roboto, FontWeight.Normal),
    Title3RobotoMedium(20.sp, Roboto, FontWeight.Medium),
    Title3MerriweatherLight(20.sp, Merriweather, FontWeight.Light),
    Title2MerriweatherLight(22.sp, Merriweather, FontWeight.Light),
    Title1RobotoMedium(28.sp, Roboto, FontWeight.Medium),
    LARGE(80.sp, Roboto, FontWeight.Light);

    val textStyle: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = fontWeight, fontSize = textSize)
}
