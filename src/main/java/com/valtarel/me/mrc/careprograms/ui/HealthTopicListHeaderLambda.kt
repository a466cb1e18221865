/*
 * Draws the health topic list header as a lazy item: a ListHeader framed by a 20 dp space above
 * and a 14 dp space below. Its title and description come from string resources.
 */
package com.valtarel.me.mrc.careprograms.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R

/**
 * Header item of the health topic list.
 * Copy lives in [R.string.browse_cta_info_card] and [R.string.care_program_card_body].
 */
@Composable
fun LazyItemScope.HealthTopicListHeaderLambda() {
    Spacer(modifier = Modifier.height(20.dp))
    // Unlike the program list headers, this ListHeader gets no padding column around it.
    ListHeader(
        title = stringResource(id = R.string.browse_cta_info_card),
        description = stringResource(id = R.string.care_program_card_body),
    )
    // The trailing gap separates the header from the items that follow.
    Spacer(modifier = Modifier.height(14.dp))
}
