/*
 * Renders the educational programs list header as a lazy list item. It emits a 14 dp spacer, then
 * a column inset 20 dp horizontally that holds a ListHeader. The header's title and description
 * come from string resources.
 */
package com.valtarel.me.mrc.careprograms.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R

/**
 * Header item of the educational programs list. Pulls the
 * title/description from string resources.
 */
@Composable
fun LazyItemScope.CareProgramListEducationalHeaderLambda() {
    Spacer(modifier = Modifier.height(14.dp))
    // Vertical padding is zero, so the spacer alone sets the gap; the column only adds the side
    // inset.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // stringResource resolves both texts during composition, so they follow the current
        // locale.
        ListHeader(
            title = stringResource(id = R.string.educational_programs_list_title),
            description = stringResource(id = R.string.educational_programs_list_description),
        )
    }
}
