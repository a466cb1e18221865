package com.valtarel.me.ui.theme.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.valtarel.me.R

/**
 * Renders an information icon for the top app bar.
 *
 * Displays an information icon using the application's drawable resources.
 */
@Composable
internal fun TopAppBarInfoIconLambda() {
    // The tint replaces the drawable's own colors with neutral_white; screen readers announce the
    // literal description.
    Icon(
        painter = painterResource(R.drawable.ic_info),
        contentDescription = "Info Icon",
        tint = colorResource(R.color.neutral_white)
    )
}
