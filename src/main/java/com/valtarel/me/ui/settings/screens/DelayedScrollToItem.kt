/*
 * Waits a fixed delay, then animates the given list to a fixed item index.
 */
package com.valtarel.me.ui.settings.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

internal suspend fun DelayedScrollToItem(state: LazyListState) {
    delay(SCROLL_TO_STEP_COUNT_DELAY)
    state.animateScrollToItem(SCROLL_TO_STEP_COUNT_INDEX)
}
