package com.valtarel.me.activation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The content of one activation flow route, drawn for its back stack entry.
 */
interface Destination {
    @Composable
    operator fun invoke(it: NavBackStackEntry)
}
