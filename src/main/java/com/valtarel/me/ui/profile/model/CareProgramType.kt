/*
 * Kind of care program: health tracker, educational, or not available.
 */
package com.valtarel.me.ui.profile.model

enum class CareProgramType {
    HEALTH_TRACKER,
    EDUCATIONAL,
    NOT_AVAILABLE
}
