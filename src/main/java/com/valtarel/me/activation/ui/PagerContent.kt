/*
 * Holds the image resource, title and description for one pager page.
 */
package com.valtarel.me.activation.ui

data class PagerContent(
    val imageResId: Int,
    val title: String,
    val description: String,
)
