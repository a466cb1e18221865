/*
 * Groups an info sheet's image resource, title, description and button texts, plus the secondary
 * button's visibility flag and Intent.
 */
package com.valtarel.me.ui.theme.composables.dialogs

import android.content.Intent

/**
 * All properties are required, so the secondary text and Intent must be given even when the button
 * is hidden.
 */
data class InfoSheetData(

    val imageResId: Int,
    val title: String,
    val description: String,
    val primaryButtonText: String,
    val isSecondaryButtonVisible: Boolean,
    val secondaryButtonText: String,
    val secondaryButtonIntent: Intent

)
