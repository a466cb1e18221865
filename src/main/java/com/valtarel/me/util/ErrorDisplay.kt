/*
 * Bundles the text for an error prompt with cancel and retry buttons.
 */
package com.valtarel.me.util

data class ErrorDisplay(
    val title: String,
    val message: String,
    val cancelButton: String,
    val retryButton: String
)
