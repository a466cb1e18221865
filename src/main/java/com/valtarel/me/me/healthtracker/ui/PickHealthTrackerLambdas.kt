package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Content is a member extension, so with() must supply its object as receiver.
 */
internal val lambda1: @Composable LazyGridItemScope.() -> Unit =
    { with(SelectionTitleLambda) { Content() } }
internal val lambda2: @Composable LazyGridItemScope.() -> Unit =
    { with(SelectionSubtitleLambda) { Content() } }
