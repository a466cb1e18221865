/*
 * Renders the subtitle text for a lazy grid item from a localized string resource, styled with the
 * callout Roboto regular prefix and padded underneath.
 */
package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

internal object SelectionSubtitleLambda {
    @Composable
    fun LazyGridItemScope.Content() {
        // The 10 dp bottom padding sits inside this grid item and adds space below the text within
        // it.
        WFText(
            modifier = Modifier
                .padding(bottom = 10.dp),
            prefix = WFPrefix.CalloutRobotoRegular,
            text = stringResource(R.string.activation_matched_care_programs_step_subtitle)
        )
    }
}
