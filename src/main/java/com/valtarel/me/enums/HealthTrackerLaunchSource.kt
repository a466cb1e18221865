/*
 * Enumerates two launch sources for the health tracker, with no data attached.
 */
package com.valtarel.me.enums

enum class HealthTrackerLaunchSource {
    PROGRESS_TAB,
    REORDER_WIDGETS_SHEET
}
