package com.valtarel.me.ui.theme.composables

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R

/**
 * Renders a back navigation icon for the top app bar.
 *
 * Displays the standard back arrow with a localized content description.
 */
@Composable
internal fun TopAppBarBackIconLambda() {
    // Draws the arrow only; the caller handles the back navigation, e.g. inside an IconButton. The
    // description comes from a string resource, so it is localized.
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(R.string.carousel_back_button),
        tint = colorResource(R.color.neutral_white)
    )
}
