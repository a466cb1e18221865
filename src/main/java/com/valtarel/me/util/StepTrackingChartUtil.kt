/*
 * Two module-internal float constants for the step-tracking chart's bar width and goal visibility.
 */
package com.valtarel.me.util

internal const val BAR_WIDTH = 0.6f
internal const val GOAL_VISIBILITY_THRESHOLD = 0.08f
