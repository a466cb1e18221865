/*
 * Renders a list header: a title in medium Roboto, followed by a description as a regular
 * subheadline in gray.
 */
package com.valtarel.me.mrc.careprograms.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun ListHeader(title: String, description: String) {
    WFText(prefix = WFPrefix.Title3RobotoMedium, text = title)
    WFText(prefix = WFPrefix.SubheadlineRobotoRegular, text = description, color = R.color.gray_9)
}
