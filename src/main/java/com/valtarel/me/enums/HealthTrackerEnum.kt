/*
 * Enumerates two health tracker modes, PROGRESS_TAB and REORDER_WIDGETS, with no data attached.
 */
package com.valtarel.me.enums

enum class HealthTrackerEnum {
    PROGRESS_TAB,
    REORDER_WIDGETS
}
