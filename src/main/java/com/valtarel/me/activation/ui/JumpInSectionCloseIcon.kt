/*
 * Draws the standard Material close icon with a localized content description that screen readers
 * announce; it handles no clicks itself.
 */
package com.valtarel.me.activation.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valtarel.me.R

@Composable
internal fun JumpInSectionCloseIcon(
) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(id = R.string.close),
    )
}
