package com.valtarel.me.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The address of a page shown in the in-app browser and, once the page has told it, its title.
 * Parcelable so it travels in bundles and browser messages.
 */
@Parcelize
data class WebpageMetadata @JvmOverloads constructor(
    val url: String,
    var title: String? = null
) : Parcelable
