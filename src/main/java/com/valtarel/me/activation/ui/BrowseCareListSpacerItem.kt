/*
 * Appends one unkeyed lazy-list item that is only a 40 dp vertical gap between the items around
 * it.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.browseCareListSpacerItem() {
    item {
        Spacer(modifier = Modifier.height(40.dp))
    }
}
