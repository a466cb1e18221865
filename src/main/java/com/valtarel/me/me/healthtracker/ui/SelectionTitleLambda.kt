/*
 * Renders the health tracker selection heading inside a lazy grid item, taking its text from a
 * localized string resource in the Title3 Merriweather light style.
 */
package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

internal object SelectionTitleLambda {
    @Composable
    fun LazyGridItemScope.Content() {
        // Unlike the subtitle, this text gets no modifier or padding.
        WFText(
            prefix = WFPrefix.Title3MerriweatherLight,
            text = stringResource(R.string.health_tracker_selection)
        )
    }
}
