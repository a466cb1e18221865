/*
 * Lock timeout choices, persisted by ordinal, so their order matters.
 */
package com.valtarel.me.security

enum class SecurityDuration {
    IMMEDIATELY,
    FIFTEEN,
    THIRTY,
    HOUR,
    FOUR_HOURS,
    NONE
}
