package com.valtarel.me.ui.theme.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Default implementation of the trailing section for the top app bar.
 *
 * This implementation provides no trailing content.
 *
 * @param scope The RowScope this composable is being called within.
 */
@Composable
internal fun TopAppBarTrailingLambda(scope: RowScope) {}
