/*
 * Exposes the selection title and subtitle as grid-item composable values, each delegating to its
 * matching object's Content extension.
 */
package com.valtarel.me.me.healthtracker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal val selectionTitle: @Composable LazyGridItemScope.() -> Unit =
    { with(SelectionTitleLambda) { Content() } }
internal val selectionSubtitle: @Composable LazyGridItemScope.() -> Unit =
    { with(SelectionSubtitleLambda) { Content() } }
