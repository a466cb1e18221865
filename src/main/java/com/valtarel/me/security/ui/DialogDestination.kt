/*
 * Defines three constants naming where a security dialog may open.
 */
package com.valtarel.me.security.ui

enum class DialogDestination {
    FULL, SET_PIN, TIMEOUT_SELECTION
}
