/*
 * Adds one lazy-list item with the tracking-programs header. It is laid out like the educational
 * header, but the gap above is 14 dp instead of 30 dp, so both gaps are 14 dp.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.mrc.careprograms.ui.ListHeader

internal fun LazyListScope.browseCareTrackingHeaderItem() {
    item {
        Spacer(modifier = Modifier.height(14.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 20.dp),
        ) {
            // Both strings are read from resources during composition, so they follow the current
            // locale.
            ListHeader(
                stringResource(R.string.tracking_programs_list_title),
                stringResource(R.string.activation_flow_care_programs_tracking_subtitle),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
    }
}
