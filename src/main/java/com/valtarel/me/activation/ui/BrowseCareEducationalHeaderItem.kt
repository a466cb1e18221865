/*
 * Adds one lazy-list item with the educational-programs header: a 30 dp gap, then two string
 * resources passed to ListHeader inside a column inset 20 dp on each side, then a 14 dp gap.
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

/**
 * Each call appends one more unkeyed item, so calling it twice shows the header twice.
 */
internal fun LazyListScope.browseCareEducationalHeaderItem() {
    item {
        // The gaps sit inside the same item, so they scroll with the header.
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 20.dp),
        ) {
            ListHeader(
                stringResource(R.string.educational_programs_list_title),
                stringResource(R.string.activation_flow_care_programs_educational_subtitle),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
    }
}
