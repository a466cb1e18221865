/*
 * Carries a screen name, event and extra string details; uiElementName defaults to an empty
 * string.
 */
package com.valtarel.me.activation.viewmodel

data class ScreenInfo(
    val screenName: String,
    val event: String,
    val uiElementName: String = "",
    val additionalInfo: Map<String, String>
)
