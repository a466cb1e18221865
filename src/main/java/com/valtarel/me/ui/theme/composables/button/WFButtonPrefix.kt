/*
 * Maps each button variant to Android resource ids for height, corner radius, background and text
 * colour, which WFButton resolves when drawing; both variants share the same dimension resources
 * and differ only in colours.
 */
package com.valtarel.me.ui.theme.composables.button

import com.valtarel.me.R

enum class WFButtonPrefix(
    val heightDp: Int,
    val radiusDp: Int,
    val backgroundColorResId: Int,
    val textColor: Int
) {
    PRIMARY(
        heightDp = R.dimen.dp_50,
        radiusDp = R.dimen.dp_30,
        backgroundColorResId = R.color.brand_secondary,
        textColor = R.color.white
    ),
    SECONDARY(
        heightDp = R.dimen.dp_50,
        radiusDp = R.dimen.dp_30,
        backgroundColorResId = R.color.transparent,
        textColor = R.color.brand_secondary
    )
}
